// Stand-in for the Marmalade engine's loader activity, which runs the native game; the engine is not
// rebuilt. It only makes itself reachable through m_Activity and shows a plain view in place of the
// game's surface.
package com.cytelor.marmalade;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class LoaderActivity extends Activity {
	public static LoaderActivity m_Activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_Activity = this;
		View gameView = new View(this);
		gameView.setBackgroundColor(Color.rgb(0x1A, 0x3A, 0x5C));
		setContentView(gameView);
	}
}
