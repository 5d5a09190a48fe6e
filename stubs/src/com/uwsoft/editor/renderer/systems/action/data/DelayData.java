// Stand-in for the scene runtime's delay action: waits a number of seconds.
package com.uwsoft.editor.renderer.systems.action.data;

public class DelayData extends TemporalData {
    public DelayData(float duration) {
        super(duration);
    }
}
