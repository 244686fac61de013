// Stand-in for a job's input.
package com.calvodex.jobscheduler;

import org.json.JSONObject;

public class JobInput
{
    public JobInput(JSONObject input)
    {
    }
}
