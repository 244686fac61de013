/*
 * Job that first puts the stored helpdesk id into the running thread's context. When operation is
 * _cancel, it hands pending approvals from backupUserId back to userId. Otherwise it hands
 * userId's pending approvals to the config's backup once the from time has passed. Any other
 * operation value, or none, takes that second path. All ids and the from time must be stored as
 * Long.
 */
package com.calvodex.servicedesk.helpdesk.util;

import com.calvodex.jobscheduler.JobExecutor;
import com.calvodex.jobscheduler.JobInput;
import com.calvodex.jobscheduler.JobInputObjectStore;
import com.calvodex.mdh.MDHThreadLocal;

public class ApprovalNotificationJobExecutor implements JobExecutor
{
    public void execute(JobInput jobInput, JobInputObjectStore store) throws Exception
    {
        MDHThreadLocal.setHelpdeskId(store.getObject("helpdeskId"));
        Long userId = store.getObject("userId");
        if("_cancel".equals(store.getObject("operation")))
        {
            BackupApproverUtil.getInstance().movePendingApprovalsToAppropriateApprover(store.getObject("backupUserId"), userId);
        }
        else
        {
            BackupApproverUtil.getInstance().movePendingIfRequired(store.getObject("configId"), userId, store.getObject("from"));
        }
    }
}
