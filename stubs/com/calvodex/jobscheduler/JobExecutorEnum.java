// Stand-in for the job scheduler's executor names.
package com.calvodex.jobscheduler;

public enum JobExecutorEnum
{
    APPROVAL_NOTIFICATION_JOB("com.calvodex.servicedesk.helpdesk.util.ApprovalNotificationJobExecutor");

    final String executorClass;

    JobExecutorEnum(String executorClass)
    {
        this.executorClass = executorClass;
    }
}
