/*
 * Declares callbacks to query video progress and speed, and signal playback end.
 */
package com.miderio.slotsland;

public interface VideoCallback
{
    public int GetProgress();
    public String GetSpeed();
    public void PlayEnd();
}
