/*
 * Hooks run before and after an entity's database event; either may throw.
 */
package com.calvodex.sdpod.v3api.listener;

public interface EntityListener
{
    void beforeDBEvent(EntityEvent event) throws Exception;

    void afterDBEvent(EntityEvent event) throws Exception;
}
