// Stand-in for the Baidu map SDK's MyLocationData: holds the "my location" marker values (accuracy, direction, latitude, longitude).
package com.baidu.mapapi.map;

public class MyLocationData {
	public final float accuracy;
	public final float direction;
	public final double latitude;
	public final double longitude;

	MyLocationData(Builder b) {
		this.accuracy = b.accuracy;
		this.direction = b.direction;
		this.latitude = b.latitude;
		this.longitude = b.longitude;
	}

	public static class Builder {
		float accuracy;
		float direction;
		double latitude;
		double longitude;

		public Builder accuracy(float accuracy) {
			this.accuracy = accuracy;
			return this;
		}

		public Builder direction(float direction) {
			this.direction = direction;
			return this;
		}

		public Builder latitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(this);
		}
	}
}
