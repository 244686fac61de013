// Stand-in for the platform's thread context.
package com.calvodex.mdh;

public class MDHThreadLocal
{
    private static final ThreadLocal<Long> helpdeskId = new ThreadLocal<>();
    private static final ThreadLocal<Long> userId = new ThreadLocal<>();

    public static void setHelpdeskId(Long id)
    {
        helpdeskId.set(id);
    }

    public static Long getHelpdesk()
    {
        return helpdeskId.get();
    }

    public static void setUserId(Long id)
    {
        userId.set(id);
    }

    public static Long getUserId()
    {
        return userId.get();
    }

    public static void setUserSkipValidation(boolean skip)
    {
    }
}
