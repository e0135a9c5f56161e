/*
 * Starts the F2FGameService when asked to and it is not already running, and in either case sets
 * CommonPortConst.isStartF2FService to true. startService asks ActivityManager for the running
 * services and passes that list to F2FServiceIsStart, which matches entries by class name. The
 * start call itself runs on a new background thread.
 */
package com.nordelio.games.common.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.Intent;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import java.util.List;

public class F2FStartService {

    public F2FStartService() {
    }

    /**
     * @param pContext
     * @param pEnableStartService 开启Service标志
     */
    public void startService(final Context pContext,
            boolean pEnableStartService) {
        if (pEnableStartService) {
            final ActivityManager mActivityManager = (ActivityManager) pContext
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Only up to PortConst.SERVICE_COUNT running services are returned, and only that list
            // is checked against Const.F2FServiceName.
            final List<RunningServiceInfo> mServiceList = mActivityManager
                    .getRunningServices(PortConst.SERVICE_COUNT);
            if (!F2FServiceIsStart(mServiceList, Const.F2FServiceName)) {
                Runnable r = new Runnable() {
                    public void run() {
                        Intent i = new Intent(pContext, F2FGameService.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The flag is set before startService is called, so code reading it can
                        // see true before the service has actually started.
                        CommonPortConst.isStartF2FService = true;
                        pContext.startService(i);
                    }
                };
                new Thread(r).start();
            } else {
                CommonPortConst.isStartF2FService = true;
            }
        }
    }

    /**
     * @param pServiceList
     * @param className
     * @return 是否已经开启Service
     */
    private boolean F2FServiceIsStart(List<RunningServiceInfo> pServiceList,
            String className) {
        for (int i = 0; i < pServiceList.size(); i++) {
            // Scans in list order and returns true on the first entry whose component class name
            // equals className; an empty list yields false.
            if (className.equals(pServiceList.get(i).service.getClassName()) == true) {
                return true;
            }
        }
        return false;
    }
}
