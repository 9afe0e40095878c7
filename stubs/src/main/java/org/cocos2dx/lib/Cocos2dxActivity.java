// Stand-in for the cocos2d-x engine, not in this project: its activity sets up the view the game draws in.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {
    private View mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGLSurfaceView = new View(this);
        setContentView(mGLSurfaceView);
    }

    public View getGLSurfaceView() {
        return mGLSurfaceView;
    }
}
