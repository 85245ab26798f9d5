package com.belrolia.helpers;

/**
 * How an image is sized into a container: None and Center keep its size, CenterCrop fills the
 * container, CenterFit fits inside it, CenterInside fits inside it but never enlarges. The order is
 * that of the scaleType attribute values (0 to 4).
 */
public enum Scale {
	None, Center, CenterCrop, CenterFit, CenterInside;

	private float factor(float containerWidth, float containerHeight, float imageWidth, float imageHeight) {
		float w = containerWidth / imageWidth;
		float h = containerHeight / imageHeight;
		switch (this) {
		case CenterCrop:
			return Math.max(w, h);
		case CenterFit:
			return Math.min(w, h);
		case CenterInside:
			return Math.min(1f, Math.min(w, h));
		default:
			return 1f;
		}
	}

	public float getScaledWidth(float containerWidth, float containerHeight, float imageWidth, float imageHeight) {
		return imageWidth * factor(containerWidth, containerHeight, imageWidth, imageHeight);
	}

	public float getScaledHeight(float containerWidth, float containerHeight, float imageWidth, float imageHeight) {
		return imageHeight * factor(containerWidth, containerHeight, imageWidth, imageHeight);
	}
}
