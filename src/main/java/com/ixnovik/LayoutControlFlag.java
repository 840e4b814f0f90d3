/*
 * Holds two booleans, both false at start; PlayMusicActivity keeps flag true while its Pause
 * button shows and false while Play shows.
 */
package com.ixnovik;

public class LayoutControlFlag {

    private boolean flag = false;
    private boolean wasPlaying=false;

    public LayoutControlFlag() {
    }

    public boolean isWasPlaying() {
        return wasPlaying;
    }

    public void setWasPlaying(boolean wasPlaying) {
        this.wasPlaying = wasPlaying;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
