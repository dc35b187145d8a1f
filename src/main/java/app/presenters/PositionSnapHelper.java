package app.presenters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PositionSnapHelper extends androidx.recyclerview.widget.LinearSnapHelper {
	@Override
	public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
		View centerView = findSnapView(layoutManager);
		if (centerView == null)
			return -1;

		int position = layoutManager.getPosition(centerView);
		int targetPosition = -1;
		if (layoutManager.canScrollHorizontally()) {
			if (velocityX < 0) {
				targetPosition = position - 1;
			} else {
				targetPosition = position + 1;
			}
		}

		// If both canScrollHorizontally() and canScrollVertically() hold, this branch wins; zero velocity counts as forward.
		if (layoutManager.canScrollVertically()) {
			if (velocityY < 0) {
				targetPosition = position - 1;
			} else {
				targetPosition = position + 1;
			}
		}

		// You need to handle this case, because you don't want to snap beyond your list bounds
		targetPosition = Math.min(layoutManager.getItemCount() - 1, Math.max(targetPosition, 0));

		// getItemCount() of 5 clamps -1 and 5 to 0 and 4; getItemCount() of 0 gives -1.
		return targetPosition;
	}
}
