/*
 * A JSONObject parsed from text with typed getters, which throw JSONException when a key is
 * missing.
 */
package com.calvodex.sdpod.v3api.bean;

import org.json.JSONObject;

public class EntityBeanObject extends JSONObject
{
    public EntityBeanObject(String json)
    {
        super(json);
    }

    public Long getId()
    {
        return getLong("id");
    }

    public EntityBeanObject getEntityBeanObject(String key)
    {
        // Returns a re-parsed copy, so edits to it don't reach this object.
        return new EntityBeanObject(getJSONObject(key).toString());
    }

    public Long getDateTimeValue(String key)
    {
        return getLong(key);
    }
}
