// Stand-in for the Tencent LiteAV push statistics: the process CPU time share since it was made.
package com.tencent.rtmp.stats;

import android.os.Process;
import android.os.SystemClock;

public class PushStats {
    private final long startCpu = Process.getElapsedCpuTime();
    private final long startWall = SystemClock.elapsedRealtime();

    public String getCpuUsage() {
        long wall = SystemClock.elapsedRealtime() - startWall;
        return wall <= 0 ? "0" : String.valueOf((Process.getElapsedCpuTime() - startCpu) * 100 / wall);
    }
}
