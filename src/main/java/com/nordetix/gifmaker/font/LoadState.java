/*
 * Stages of a network load; FontListLoader sets SUCCESS or FAIL.
 */
package com.nordetix.gifmaker.font;

public enum LoadState
{
    NONE, REQUESTING, SUCCESS, FAIL, EXPIRED;

    private LoadState()
    {
    }
}
