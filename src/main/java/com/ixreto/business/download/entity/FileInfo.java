/*
 * Describes one downloadable file as the download screens and DownloadService pass it around. It
 * is Serializable so it can travel as the "fileInfo" Intent extra. DownloadService fills length
 * after probing the server and the progress broadcast carries id.
 */
package com.ixreto.business.download.entity;

import java.io.Serializable;

/**
 * 下载文件
 */
public class FileInfo implements Serializable {

	/**
	 * A fixed version keeps serialized copies readable after the class's code changes, as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * FileListAdapter.updateProgress uses this value as a list position, so it must match the
	 * file's index in that list.
	 */
	private int id;
	private String url;
	private String fileName; // 保存的文件名
	private String downName; // 显示的文件名
	private String shipin_id; // 所属附件的id
	/**
	 * Total bytes; 0 until DownloadService learns the real size.
	 */
	private int length;
	private int progress; // 0-100

	public FileInfo() {
	}

	public FileInfo(int id, String url, String fileName, String downName, String shipin_id, int length, int progress) {
		this.id = id;
		this.url = url;
		this.fileName = fileName;
		this.downName = downName;
		this.shipin_id = shipin_id;
		this.length = length;
		this.progress = progress;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDownName() {
		return downName;
	}

	public void setDownName(String downName) {
		this.downName = downName;
	}

	public String getShipin_id() {
		return shipin_id;
	}

	public void setShipin_id(String shipin_id) {
		this.shipin_id = shipin_id;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
