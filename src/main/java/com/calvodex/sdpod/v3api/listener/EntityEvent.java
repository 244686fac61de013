/*
 * One database event on an entity: the type is fixed when built, while the request, saved bean and
 * changed-field map are set by the caller and may stay null.
 */
package com.calvodex.sdpod.v3api.listener;

import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;

import java.util.Map;

public class EntityEvent
{
    private final EventType type;
    public APIRequest request;
    public EntityBeanObject new_beanobj;
    public Map<String, Object> differingValues;

    public EntityEvent(EventType type)
    {
        this.type = type;
    }

    public EventType getType()
    {
        return type;
    }
}
