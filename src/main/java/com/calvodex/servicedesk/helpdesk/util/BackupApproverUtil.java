/*
 * Singleton in-memory state for backup approvers. pendingApprovals maps an item id to its current
 * approver, and movedFrom records whom a moved item came from. Moving forward fills movedFrom and
 * moving back consumes it, so the move must find its config already registered in backupConfigs.
 */
package com.calvodex.servicedesk.helpdesk.util;

import com.calvodex.sdpod.v3api.bean.EntityBeanObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

public class BackupApproverUtil
{
    private static final BackupApproverUtil INSTANCE = new BackupApproverUtil();
    private static Logger logger = Logger.getLogger(BackupApproverUtil.class.getName());

    public final Map<Long, Long> pendingApprovals = new ConcurrentHashMap<>();
    private final Map<Long, Long> movedFrom = new ConcurrentHashMap<>();
    public final Map<Long, EntityBeanObject> backupConfigs = new ConcurrentHashMap<>();

    public static BackupApproverUtil getInstance()
    {
        return INSTANCE;
    }

    public void notifyUsersForBackupConfig(EntityBeanObject config)
    {
        logger.info("Config " + config.getId() + ": user " + config.getEntityBeanObject("backup_user").getId() + " backs up user " + config.getEntityBeanObject("user").getId());
    }

    public void movePendingIfRequired(Long configId, Long userId, Long from)
    {
        // A from time in epoch millis that is still ahead moves nothing and leaves the flag unset.
        if(from <= System.currentTimeMillis())
        {
            EntityBeanObject config = backupConfigs.get(configId);
            // Only items held by userId are swapped, each atomically. For example, {1=5, 2=5, 3=7}
            // with user 5 and backup 7 gives {1=7, 2=7, 3=7} and movedFrom {1=5, 2=5}.
            pendingApprovals.keySet().stream().filter(id -> pendingApprovals.replace(id, userId, config.getEntityBeanObject("backup_user").getId())).forEach(id -> movedFrom.put(id, userId));
            config.put("is_pending_approvals_moved", true);
        }
    }

    public void movePendingApprovalsToAppropriateApprover(Long fromUserId, Long toUserId)
    {
        // An item returns only while held by fromUserId and recorded as moved from toUserId, and
        // that record is removed. Going from 7 to 5, items 1 and 2 return to 5 and item 3, never
        // moved, stays with 7.
        pendingApprovals.replaceAll((id, holder) -> holder.equals(fromUserId) && movedFrom.remove(id, toUserId) ? toUserId : holder);
    }
}
