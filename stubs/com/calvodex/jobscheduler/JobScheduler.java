// Stand-in for the job scheduler.
package com.calvodex.jobscheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JobScheduler
{
    static ExecutorService worker;

    public static void start()
    {
        worker = Executors.newSingleThreadExecutor();
    }

    public static void stop() throws Exception
    {
        worker.submit(() -> null).get();
        worker.shutdown();
        worker = null;
    }

    public static boolean isJobSchedulerRunning()
    {
        return worker != null;
    }
}
