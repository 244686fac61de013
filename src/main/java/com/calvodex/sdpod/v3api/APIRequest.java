/*
 * Carries the requesting user's id and a per-request map of extra values; a key never set reads
 * back as null.
 */
package com.calvodex.sdpod.v3api;

import java.util.HashMap;

public class APIRequest
{
    public Long userId;
    private final HashMap<String, Object> transientValues = new HashMap<>();

    public Object getTransientValue(String key)
    {
        return transientValues.get(key);
    }

    public void setTransientValue(String key, Object value)
    {
        transientValues.put(key, value);
    }
}
