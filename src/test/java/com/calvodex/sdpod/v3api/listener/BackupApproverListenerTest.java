/*
 * Tests the backup listener through the example's save against the shared BackupApproverUtil
 * singleton. It checks that approvals move once the start time has passed, move back on cancel,
 * and are left alone otherwise.
 */
package com.calvodex.sdpod.v3api.listener;

import static com.calvodex.sdpod.v3api.listener.BackupApproverExample.*;
import static com.calvodex.sdpod.v3api.listener.EventType.*;
import static org.junit.Assert.*;

import com.calvodex.jobscheduler.JobScheduler;
import com.calvodex.mdh.MDHThreadLocal;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.servicedesk.helpdesk.util.BackupApproverUtil;

import java.util.Map;
import java.util.logging.Logger;

import org.junit.Before;
import org.junit.Test;

public class BackupApproverListenerTest
{
    private final Map<Long, Long> pending = BackupApproverUtil.getInstance().pendingApprovals;

    @Before
    public void fillPending()
    {
        // putAll resets items 1 to 3 to their ITEMS holders, undoing moves made by earlier tests.
        pending.putAll(ITEMS);
    }

    @Test
    public void notifiesAndMovesWhenTheNoticeFails() throws Exception
    {
        StringBuilder notices = new StringBuilder();
        Logger logger = Logger.getLogger(BackupApproverUtil.class.getName());
        // The filter records the notice and then throws out of logger.info; the moves must still
        // happen and save must not throw.
        logger.setFilter(record ->
        {
            notices.append(record.getMessage());
            throw new IllegalStateException();
        });
        save(ADD, config(0), null);
        logger.setFilter(null);
        assertEquals("Config 10: user 7 backs up user 5", notices.toString());
        assertEquals(Map.of(1L, 7L, 2L, 7L, 3L, 7L), pending);
    }

    @Test
    public void movesOnceFromHasCome() throws Exception
    {
        // A start at Long.MAX_VALUE is still ahead, so nothing moves yet.
        save(ADD, config(Long.MAX_VALUE), null);
        assertEquals(ITEMS, pending);
        EntityBeanObject config = config(0);
        JobScheduler.start();
        // The saved instance is the one the move marks, so the flag check below sees the change.
        save(UPDATE, config, null);
        JobScheduler.stop();
        assertEquals(Map.of(1L, 7L, 2L, 7L, 3L, 7L), pending);
        assertTrue(config.getBoolean("is_pending_approvals_moved"));
    }

    @Test
    public void cancelMovesBackOnlyTheMovedItems() throws Exception
    {
        save(ADD, config(0), null);
        save(UPDATE, config(0), true);
        assertEquals(ITEMS, pending);
        // main repeats the flow with the scheduler running and must end the same way.
        main(null);
        assertEquals(ITEMS, pending);
    }

    @Test
    public void requestSetsTheHelpdeskContext() throws Exception
    {
        save(UPDATE, config(0), false);
        // MDHThreadLocal is per thread, so this reads what the listener set on the test thread.
        assertEquals(1L, (long) MDHThreadLocal.getHelpdesk());
        assertEquals(2L, (long) MDHThreadLocal.getUserId());
    }

    @Test
    public void deleteAndUncancelMoveNothingAndErrorsAreCaught() throws Exception
    {
        save(DELETE, config(0), null);
        save(UPDATE, config(0), false);
        // Config 11 lacks user fields, and save must still return normally.
        save(ADD, new EntityBeanObject("{id: 11}"), null);
        assertEquals(ITEMS, pending);
    }
}
