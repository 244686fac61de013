/*
 * Holds the new value of one changed field, fixed at construction.
 */
package com.calvodex.sdpod.v3api;

public class FieldDiff
{
    private final Object newValue;

    public FieldDiff(Object newValue)
    {
        this.newValue = newValue;
    }

    public Object getNewValue()
    {
        return newValue;
    }
}
