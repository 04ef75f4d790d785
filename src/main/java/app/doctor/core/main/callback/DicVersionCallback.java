/*
 * Handles the answer to a dictionary-version request for DownloadDicService. It compares each
 * remote version with the local one from the service's dicDao, then sends one latest-edition
 * request per outdated dictionary and saves each answer. The service's static counter and
 * sessionCount track how many of those requests have finished. The service is stopped when the
 * last request finishes, when none is needed, or when the version request itself fails.
 */
package app.doctor.core.main.callback;

import android.content.Context;

import com.google.gson.JsonObject;
import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.main.bean.DicVersionBeans;
import com.rallefen.ihdoctor.main.bean.DicVersionList;
import com.rallefen.ihdoctor.main.service.DownloadDicService;

import java.util.ArrayList;
import java.util.List;

import app.util.ApiPaths;
import app.util.Logger;

/**
 * 字典版本回调: fetches the latest edition of every dictionary newer than the local one into the
 * common DB; the service stops after the last answer.
 */
public class DicVersionCallback extends RequestUtils.CallBack<DicVersionBeans> {

    public final DownloadDicService service;

    public DicVersionCallback(DownloadDicService service, Class<DicVersionBeans> clz, Context context) {
        super(clz, context);
        this.service = service;
    }

    @Override
    public void onError(String error) {
        Logger.print("dic versions: " + error);
        service.stopDownloadService();
    }

    @Override
    public void onSuccess(DicVersionBeans bean) {
        List<String> outdated = new ArrayList<>();
        if (ReturnBase.R_CODE_SUCCESS.equals(bean.getCode()) && bean.getData() != null) {
            // The database is opened once around the whole comparison loop and closed in finally,
            // so every version lookup shares one open database.
            service.dicDao.openDatabase();
            try {
                for (DicVersionList dic : bean.getData()) {
                    if (newer(dic.getVersion(), service.dicDao.getVersion(dic.getDicCode()))) {
                        outdated.add(dic.getDicCode());
                    }
                }
            } finally {
                service.dicDao.closeDatabase();
            }
        }
        // Reset before any edition request is sent, so counting starts from zero for this batch;
        // sessionCount is the number of finishes to wait for.
        DownloadDicService.counter = 0;
        DownloadDicService.sessionCount = outdated.size();
        // A non-success code or null data also leaves the list empty. With no edition request
        // sent, no onFinish will come, so the service must be stopped here.
        if (outdated.isEmpty()) {
            service.stopDownloadService();
        }
        for (final String code : outdated) {
            ParamsBuild build = new ParamsBuild(service, ApiPaths.dicLatestEditionUrl);
            build.addUri(code);
            RequestUtils.getInstance(service).get(build, new RequestUtils.CallBack<JsonObject>(JsonObject.class, service) {
                @Override
                public void onSuccess(JsonObject edition) {
                    // A non-success code leaves the local dictionary as it was; onFinish still
                    // counts the request.
                    if (ReturnBase.R_CODE_SUCCESS.equals(edition.get("code").getAsString())) {
                        JsonObject d = edition.getAsJsonObject("data");
                        service.dicDao.openDatabase();
                        // Each answer opens and closes the database itself, because answers arrive
                        // one at a time and independently.
                        try {
                            service.dicDao.saveEdition(code, d.get("tableName").getAsString(), d.getAsJsonArray("rows"), d.get("version").getAsString());
                        } catch (Exception e) {
                            Logger.print("dic " + code + ": " + e.getMessage());
                        } finally {
                            service.dicDao.closeDatabase();
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    Logger.print("dic " + code + ": " + error);
                }

                @Override
                public void onFinish() {
                    // With sessionCount 3, the service stops as soon as nextCount returns 2 or
                    // more.
                    if (DownloadDicService.nextCount() + 1 >= DownloadDicService.sessionCount) {
                        service.stopDownloadService();
                    }
                }
            });
        }
    }

    /**
     * Versions are compared as numbers when both parse: "1.10" against "1.9" gives false, because
     * 1.1 is less than 1.9. If either side fails to parse, including null, which makes parseDouble
     * throw, any non-null remote that differs from local counts as newer.
     */
    static boolean newer(String remote, String local) {
        try {
            return Double.parseDouble(remote) > Double.parseDouble(local);
        } catch (Exception e) {
            return remote != null && !remote.equals(local);
        }
    }
}
