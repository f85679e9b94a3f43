package com.torrolix.qiyue.illustrateHandbook.entity;

/**
 * Plain holder for one handbook entry. Only imagePath, content, the two attributes and offLine
 * have getters; remark, imageType and subtitle can be set but are never read back through this
 * class.
 */
public final class IllustrateDetail {

	private String attributeOne;
	private String attributeTwo;
	private String imagePath;
	private String remark;
	private String imageType;
	private String content;
	private String subtitle;
	/**
	 * Passed to BitmapUtils.decodeBitmap together with imagePath when the detail screen decodes
	 * the cover.
	 */
	private boolean offLine;
	
	public final String getAttributeOne() {
		return attributeOne;
	}

	public final void setAttributeOne(String attributeOne) {
		this.attributeOne = attributeOne;
	}

	public final String getAttributeTwo() {
		return attributeTwo;
	}

	public final void setAttributeTwo(String attributeTwo) {
		this.attributeTwo = attributeTwo;
	}

	public final String getImagePath() {
		return imagePath;
	}

	public final void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final boolean isOffLine() {
		return offLine;
	}

	public final void setOffLine(boolean offLine) {
		this.offLine = offLine;
	}

}
