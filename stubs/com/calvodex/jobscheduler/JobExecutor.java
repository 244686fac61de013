// Stand-in for the job scheduler's executor.
package com.calvodex.jobscheduler;

public interface JobExecutor
{
    void execute(JobInput jobInput, JobInputObjectStore store) throws Exception;
}
