/*
 * Places children on a fixed grid that splits the view's exact size into columnCount by rowCount
 * equal cells, read from styled attributes with a default of 4 by 4. onMeasure computes and caches
 * the cell size and measures every child to one cell minus padding; onLayout then puts child i at
 * column i % columnCount and row i / columnCount using that cached size, and the same indexing
 * feeds grid layout animations.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import com.dorrorel.android.AppResources;

public class GridLayout extends ViewGroup {

	private int columnCount = 4; // 列数
	private int rowCount = 4; // 行数

	// 栅格尺寸
	private int cellWidth;
	private int cellHeight;

	// 构造函数
	public GridLayout(Context context) {
		this(context, null);
	}

	// 构造函数
	public GridLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	// 构造函数
	public GridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		Theme theme = context.getTheme();
		TypedArray a = theme.obtainStyledAttributes(attrs, AppResources.GridLayout,
				defStyle, 0);

		// getIndex yields the position within the AppResources.GridLayout attribute array, so
		// cases 0 and 1 are its first two entries; both counts must be positive because they are
		// used as divisors.
		final int count = a.getIndexCount();
		for (int i = 0; i < count; i++) {
			int attr = a.getIndex(i);
			switch (attr) {
			case 0: // 列数
				columnCount = a.getInt(attr, columnCount);
				break;
			case 1: // 行数
				rowCount = a.getInt(attr, rowCount);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void attachLayoutAnimationParameters(View child,
			ViewGroup.LayoutParams params, int index, int count) {
		GridLayoutAnimationController.AnimationParameters animationParams = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
		if (animationParams == null) {
			animationParams = new GridLayoutAnimationController.AnimationParameters();
			params.layoutAnimationParameters = animationParams;
		}

		animationParams.count = count;
		animationParams.index = index;
		animationParams.columnsCount = columnCount;
		animationParams.rowsCount = rowCount;

		// Example: index 5 with 4 columns is column 1, row 1.
		animationParams.column = index % columnCount;
		animationParams.row = index / columnCount;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int columnCount = this.columnCount;
		final int paddingLeft = getPaddingLeft();
		final int paddingTop = getPaddingTop();
		// 相对位置
		final int cellWidth = this.cellWidth;
		final int cellHeight = this.cellHeight;

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);

			// A GONE child is skipped but keeps its slot, because position comes from i rather
			// than from a count of visible children.
			if (child.getVisibility() != View.GONE) {
				final int childColumn = i % columnCount;
				final int childRow = i / columnCount;

				final int childLeft = paddingLeft + (childColumn * cellWidth);
				final int childTop = paddingTop + (childRow * cellHeight);

				child.layout(childLeft, childTop,
						childLeft + child.getMeasuredWidth(),
						childTop + child.getMeasuredHeight());
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Cells are sized from the parent's limit, so an unbounded side, as inside a scroll
		// container, leaves nothing to divide.
		if (widthMode == MeasureSpec.UNSPECIFIED
				|| heightMode == MeasureSpec.UNSPECIFIED) {
			throw new RuntimeException(
					"GridLayout cannot have UNSPECIFIED dimensions");
		}

		// Integer division drops the remainder: 1000 px over 3 columns gives 333 px cells and 1 px
		// unused; onLayout reads these cached values.
		cellWidth = widthSize / columnCount;
		cellHeight = heightSize / rowCount;

		// Padding is taken off every cell, while onLayout offsets children by the left and top
		// padding only once.
		final int cellWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth
				- (getPaddingLeft() + getPaddingRight()), MeasureSpec.EXACTLY);
		final int cellHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight
				- (getPaddingTop() + getPaddingBottom()), MeasureSpec.EXACTLY);

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(cellWidthSpec, cellHeightSpec);
		}

		setMeasuredDimension(widthSize, heightSize);
	}

}
