/*
 * Walks the backup approver flow by hand. It seeds the singleton's pending map, saves a backup
 * config whose start has passed, then saves a cancelling update with the job scheduler running,
 * printing the map after each step. The tests reuse ITEMS, config and save.
 */
package com.calvodex.sdpod.v3api.listener;

import com.calvodex.jobscheduler.JobScheduler;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.FieldDiff;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.servicedesk.helpdesk.util.BackupApproverUtil;

import java.util.Map;

public class BackupApproverExample
{
    /**
     * Items 1 and 2 are held by user 5, and item 3 by user 7, the config's backup.
     */
    static final Map<Long, Long> ITEMS = Map.of(1L, 5L, 2L, 5L, 3L, 7L);

    static EntityBeanObject config(long from)
    {
        // org.json accepts the unquoted keys; from is epoch millis, so 0 means the backup has
        // already started.
        return new EntityBeanObject("{id: 10, user: {id: 5}, backup_user: {id: 7}, move_pending_approvals: true, is_pending_approvals_moved: false, from: " + from + "}");
    }

    public static void save(EventType type, EntityBeanObject config, Boolean cancelled) throws Exception
    {
        // Registering this very instance by id lets the move find it and set
        // is_pending_approvals_moved on the caller's object; a later save with id 10 replaces it.
        BackupApproverUtil.getInstance().backupConfigs.put(config.getId(), config);
        EntityEvent event = new EntityEvent(type);
        event.request = new APIRequest();
        event.request.userId = 2L;
        event.request.setTransientValue("current_helpdesk_id", 1L);
        event.new_beanobj = config;
        if(cancelled != null)
        {
            event.differingValues = Map.of("is_cancelled", new FieldDiff(cancelled));
        }
        // Only the after-event hook is called.
        new BackupApproverListener().afterDBEvent(event);
    }

    public static void main(String[] args) throws Exception
    {
        Map<Long, Long> pending = BackupApproverUtil.getInstance().pendingApprovals;
        pending.putAll(ITEMS);
        save(EventType.ADD, config(0), null);
        System.out.println("After the add: " + pending);
        JobScheduler.start();
        save(EventType.UPDATE, config(0), true);
        // The scheduler stub's stop waits for jobs already queued, so the print below sees their
        // effect.
        JobScheduler.stop();
        System.out.println("After the cancel: " + pending);
    }
}
