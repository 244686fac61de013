/*
 * After an add or update of an entity, this listener sends backup-configuration notifications for
 * the new bean and then may move pending approvals, either by queuing a one-time
 * APPROVAL_NOTIFICATION_JOB or by calling BackupApproverUtil directly. A change of is_cancelled to
 * true takes the cancel path. Otherwise, a bean asking for a move that has not yet happened takes
 * the add path. Thread-local helpdesk and user context is set from the request first, so the
 * helpdesk id read afterwards goes into the queued job.
 */
package com.calvodex.sdpod.v3api.listener;

import com.calvodex.jobscheduler.JobExecutorEnum;
import com.calvodex.jobscheduler.JobInput;
import com.calvodex.jobscheduler.JobInputObjectStore;
import com.calvodex.jobscheduler.JobQueue;
import com.calvodex.jobscheduler.JobScheduler;
import com.calvodex.mdh.MDHThreadLocal;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.FieldDiff;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.servicedesk.helpdesk.util.BackupApproverUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class BackupApproverListener implements EntityListener
{

    private static Logger logger = Logger.getLogger(BackupApproverListener.class.getName());

    /**
     * Nothing is done before the write; all work happens in afterDBEvent, once the new bean
     * exists.
     */
    @Override
    public void beforeDBEvent(EntityEvent event) throws Exception
    {
    }

    /**
     * A constant false, so a failed delete raises no notification from this listener.
     */
    public boolean isNotificationNeededForDeleteFailure()
    {
        return false;
    }

    @Override
    public void afterDBEvent(EntityEvent event) throws Exception
    {

        // Delete events are ignored entirely.
        if(event.getType().equals(EventType.ADD) || event.getType().equals(EventType.UPDATE))
        {
            APIRequest apiRequest = event.request;
            // Only when the request carries this transient value is the thread-local context
            // replaced; otherwise whatever helpdesk is already on the thread is used. The value
            // must be a Long or the cast fails.
            if(apiRequest.getTransientValue("current_helpdesk_id") != null)
            {
                MDHThreadLocal.setHelpdeskId((Long) apiRequest.getTransientValue("current_helpdesk_id"));
                MDHThreadLocal.setUserId(apiRequest.userId);
                MDHThreadLocal.setUserSkipValidation(false);
            }

            // Read before the try so the same helpdesk id is handed to either queued job.
            Long currHelpdeskId = MDHThreadLocal.getHelpdesk();

            try
            {

                EntityBeanObject entityBean = event.new_beanobj;

                // Notification failures are caught separately so they never stop the
                // approval-moving logic below.
                try
                {
                    BackupApproverUtil.getInstance().notifyUsersForBackupConfig(entityBean);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                // The cancel branch takes precedence. When is_cancelled changed at all, the move
                // check below is skipped, even if the new value is false.
                if(event.differingValues != null && event.differingValues.containsKey("is_cancelled"))
                {
                    FieldDiff fieldDiff = (FieldDiff) event.differingValues.get("is_cancelled");
                    // Boolean.TRUE.equals treats a null new value as not cancelled.
                    if(Boolean.TRUE.equals(fieldDiff.getNewValue()))
                    {
                        logger.log(Level.INFO, "Moving pending approvals and pending clarifications to original approver");

                        // Run asynchronously through the job scheduler when available, otherwise move inline
                        if(JobScheduler.isJobSchedulerRunning())
                        {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("ENTITY_NAME", "BackUp_Approver_Config");

                            JobInputObjectStore jobInputObjectStore = new JobInputObjectStore();
                            jobInputObjectStore.addObject("helpdeskId", currHelpdeskId);
                            jobInputObjectStore.addObject("userId", entityBean.getEntityBeanObject("user").getId());
                            jobInputObjectStore.addObject("backupUserId", entityBean.getEntityBeanObject("backup_user").getId());
                            // The cancel job carries backupUserId and "_cancel", while the add job
                            // below carries configId, from and "add" instead.
                            jobInputObjectStore.addObject("operation", "_cancel");

                            JobInput jobInput = new JobInput(jsonObject);
                            JobQueue.addOneTimeJobToQueue(jobInput, jobInputObjectStore, JobExecutorEnum.APPROVAL_NOTIFICATION_JOB);

                        }
                        else
                        {
                            // Backup user id is passed first and user id second, the direction the
                            // log message describes.
                            BackupApproverUtil.getInstance().movePendingApprovalsToAppropriateApprover(entityBean.getEntityBeanObject("backup_user").getId(), entityBean.getEntityBeanObject("user").getId());
                        }
                    }
                }
                else if(!entityBean.getBoolean("is_pending_approvals_moved") && entityBean.getBoolean("move_pending_approvals"))
                {
                    if(JobScheduler.isJobSchedulerRunning())
                    {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ENTITY_NAME", "BackUp_Approver_Config");

                        JobInputObjectStore jobInputObjectStore = new JobInputObjectStore();

                        jobInputObjectStore.addObject("helpdeskId", currHelpdeskId);
                        jobInputObjectStore.addObject("userId", entityBean.getEntityBeanObject("user").getId());
                        jobInputObjectStore.addObject("configId", entityBean.getId());
                        jobInputObjectStore.addObject("from", entityBean.getDateTimeValue("from"));
                        jobInputObjectStore.addObject("operation", "add");

                        JobInput jobInput = new JobInput(jsonObject);
                        JobQueue.addOneTimeJobToQueue(jobInput, jobInputObjectStore, JobExecutorEnum.APPROVAL_NOTIFICATION_JOB);

                    }
                    else
                    {
                        // Inline equivalent of the queued add job, using the same config id, user
                        // id and from value.
                        BackupApproverUtil.getInstance().movePendingIfRequired(entityBean.getId(), entityBean.getEntityBeanObject("user").getId(), entityBean.getDateTimeValue("from"));
                    }

                }
            }
            catch (Exception e)
            {
                // Failures in the move path are logged with the exception as the {0} parameter and
                // not rethrown, so the event still completes.
                logger.log(Level.SEVERE, "Moving pending approvals failed!{0}", e);
            }
        }
    }
}
