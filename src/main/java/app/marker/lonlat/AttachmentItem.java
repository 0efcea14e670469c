/*
 * Mutable record of one attachment: its file name, its file path, and a size kept as display text
 * rather than a number.
 */
package app.marker.lonlat;

public class AttachmentItem {
	public String fileName;
	public String fileSize;
	public String filePath;
	public String getFileName() {
		return fileName;
	}
	public String getFilePath() {
		return filePath;
	}
	public String getFileSize() {
		return fileSize;
	}

	public void setFileName(String name) {
		this.fileName = name; 
	}
	public void setFilePath(String path) {
		this.filePath = path;
	}
	public void setFileSize(String size) {
		this.fileSize = size;
	}
}
