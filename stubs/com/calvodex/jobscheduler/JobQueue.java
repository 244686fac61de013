// Stand-in for the job scheduler's queue.
package com.calvodex.jobscheduler;

public class JobQueue
{
    public static void addOneTimeJobToQueue(JobInput jobInput, JobInputObjectStore store, JobExecutorEnum executor)
    {
        JobScheduler.worker.execute(() ->
        {
            try
            {
                ((JobExecutor) Class.forName(executor.executorClass).getDeclaredConstructor().newInstance()).execute(jobInput, store);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        });
    }
}
