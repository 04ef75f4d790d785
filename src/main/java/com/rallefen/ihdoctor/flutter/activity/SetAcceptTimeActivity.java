/*
 * Opens the Flutter route /SetAcceptTime inside a fragment, passing it values copied from the
 * launching Intent. onCreate gathers the intent extras into a params map. When flag is 1, it also
 * flattens a SetVideoTimeBean into a field-name-to-value map by reflection and adds that map under
 * ocRecMap. Each onResume then puts two holders that point at this activity into AppHelper's
 * static callback fields.
 */
package com.rallefen.ihdoctor.flutter.activity;

import android.os.Bundle;
import app.util.AppHelper;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.flutter.bean.SetVideoTimeBean;

import app.doctor.BaseActivity;
import app.flutter.bridge.FlutterConfigFragment;
import app.main.core.bridge.callback.AcceptTimeInterface;
import app.main.core.bridge.callback.CalendarInterface;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class SetAcceptTimeActivity extends BaseActivity {

    public FlutterConfigFragment flutterFragment;
    public int flag ;
    public int type;
    public int ocOvertime;
    public String checkTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_flutter_casedata;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to flag 0, type 1 and ocOvertime 0, and string extras are null
        // when absent.
        flag=getIntent().getIntExtra("flag",0);
        String ocRecId=getIntent().getStringExtra("ocRecId");
        String videoTime=getIntent().getStringExtra("videoTime");
        type=getIntent().getIntExtra("type",1);
        ocOvertime=getIntent().getIntExtra("ocOvertime",0);
        checkTime=getIntent().getStringExtra("checkTime");
        SetVideoTimeBean set=null;
        // Only flag 1 reads the bean, and the caller must then supply it under videoTimebean,
        // because the reflection loop below calls set.getClass() on it.
        if (flag==1){
            set= (SetVideoTimeBean) getIntent().getSerializableExtra("videoTimebean");
        }
        Map params = new HashMap();
        // The map key is spelled ocrecId, unlike the intent extra ocRecId it is read from.
        params.put("ocrecId", ocRecId);
        params.put("videoTime", videoTime);
        params.put("type", type);
        params.put("ocOvertime", ocOvertime);
        params.put("checkTime", checkTime);
        if (flag==1){
            Map map = new HashMap();
            Class cls = set.getClass();
            // getDeclaredFields returns the fields declared on the bean's own class, private ones
            // included. So each field name becomes a map key, an unset String becomes a null
            // value, and the int inhosServicetypeId arrives boxed as an Integer.
            Field[] declaredFields = cls.getDeclaredFields();

            for(Field field : declaredFields) {
                try {
                    // This local boolean shadows the activity's flag field. It only saves the
                    // field's accessibility so that it can be restored after the read.
                    boolean flag = field.isAccessible();
                    field.setAccessible(true);//设置可以访问私有属性
                    Object obj = field.get(set);//获取实体类中该属性的值
                    map.put(field.getName(), obj);
                    field.setAccessible(flag);//访问完成后 恢复可访问状态
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            params.put("ocRecMap", map);
        }
        // The fragment object is built on every create, but the check below attaches it only on a
        // first create.
        flutterFragment = FlutterConfigFragment.newInstance("/SetAcceptTime", params, 1);
        FragmentManager fm = getSupportFragmentManager();
        // A recreated screen gets its page back from the fragment manager; only a new one adds it.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.fl_flutter_casedata, flutterFragment);
            transaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so whichever screen resumed last holds removeAcceptTimeCallback
        // and saveAcceptTimeCallback.
        AppHelper.removeAcceptTimeCallback = new AcceptTimeHolder(this);
        AppHelper.saveAcceptTimeCallback = new CalendarHolder(this);
    }

    /** Read by AcceptTimeResultHandler (removeAcceptTime). */
    public static class AcceptTimeHolder implements AcceptTimeInterface {
        /**
         * Points back to the screen whose onResume created this holder.
         */
        public final SetAcceptTimeActivity activity;

        public AcceptTimeHolder(SetAcceptTimeActivity activity) {
            this.activity = activity;
        }
    }

    /** Read by CalendarReminderHandler (saveAcceptTime). */
    public static class CalendarHolder implements CalendarInterface {
        public final SetAcceptTimeActivity activity;

        public CalendarHolder(SetAcceptTimeActivity activity) {
            this.activity = activity;
        }
    }
}
