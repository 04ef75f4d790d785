/*
 * Defers loadData until the fragment's view exists and its user-visible hint is true.
 * onActivityCreated and setUserVisibleHint both call tryLoadData, so whichever of them comes last
 * starts the load. onDestroyView clears both flags, so a recreated view loads again.
 */
package app.fragment;

import android.os.Bundle;
import android.view.View;

import com.rallefen.eydoctor.R;

import app.doctor.BaseFragment;
import app.util.Logger;

public abstract class BaseLazyFragment extends BaseFragment {

  public boolean viewCreated = false;
  public boolean dataLoaded = false;

  @Override
  public void onActivityCreated(Bundle fragmentSavedInstance) {
    super.onActivityCreated(fragmentSavedInstance);
    Logger.trace("onActivityCreated");
    tryLoadData();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    Logger.trace("onDestroyView");
    viewCreated = false;
    dataLoaded = false;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Logger.trace("onViewCreated");
    viewCreated = true;
  }

  /**
   * Returns early until onViewCreated has run, because setUserVisibleHint can arrive before the
   * view exists. Every call made while visible runs loadData again.
   */
  public final void tryLoadData() {
    if (!viewCreated) return;
    if (getUserVisibleHint()) {
      loadData();
      dataLoaded = true;
    } else {
      if (!dataLoaded) {
      }
    }
  }

  public abstract void loadData();

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    Logger.trace("setUserVisibleHint");
    tryLoadData();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_baserecyclerview;
  }

}
