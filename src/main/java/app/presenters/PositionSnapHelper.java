package app.presenters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PositionSnapHelper extends androidx.recyclerview.widget.h_2 {
	@Override
	public int h(RecyclerView.o_2 layoutManager, int velocityX, int velocityY) {
		View centerView = g(layoutManager);
		if (centerView == null)
			return -1;

		int position = layoutManager.h0(centerView);
		int targetPosition = -1;
		if (layoutManager.k()) {
			if (velocityX < 0) {
				targetPosition = position - 1;
			} else {
				targetPosition = position + 1;
			}
		}

		// If both k() and l() hold, this branch wins; zero velocity counts as forward.
		if (layoutManager.l()) {
			if (velocityY < 0) {
				targetPosition = position - 1;
			} else {
				targetPosition = position + 1;
			}
		}

		// You need to handle this case, because you don't want to snap beyond your list bounds
		targetPosition = Math.min(layoutManager.Y() - 1, Math.max(targetPosition, 0));

		// Y() of 5 clamps -1 and 5 to 0 and 4; Y() of 0 gives -1.
		return targetPosition;
	}
}
