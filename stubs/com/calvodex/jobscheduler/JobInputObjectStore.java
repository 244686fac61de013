// Stand-in for a job's objects.
package com.calvodex.jobscheduler;

import java.util.HashMap;

public class JobInputObjectStore extends HashMap<String, Object>
{
    public void addObject(String key, Object value)
    {
        put(key, value);
    }

    public <T> T getObject(String key)
    {
        return (T) get(key);
    }
}
