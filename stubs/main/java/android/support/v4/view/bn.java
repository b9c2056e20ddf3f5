// Stands in for support-v4's obfuscated ViewPager.OnPageChangeListener (a = onPageSelected / onPageScrolled, b = onPageScrollStateChanged).
package android.support.v4.view;

public interface bn extends ViewPager.OnPageChangeListener {

	void a(int position);

	void a(int position, float positionOffset, int positionOffsetPixels);

	void b(int state);

	default void onPageSelected(int position) {
		a(position);
	}

	default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		a(position, positionOffset, positionOffsetPixels);
	}

	default void onPageScrollStateChanged(int state) {
		b(state);
	}
}
