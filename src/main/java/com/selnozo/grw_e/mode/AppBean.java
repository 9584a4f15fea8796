/*
 * Serializable base model for the app's data classes. Its constructor records the runtime class's
 * simple name as classType, and writeToFile saves the whole object graph with Java object
 * serialization.
 */
package com.selnozo.grw_e.mode;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.StringTokenizer;

public class AppBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String classType;

	/**
	 * classType is the last dot-separated part of the class name; com.selnozo.grw_e.mode.AppJob
	 * gives AppJob.
	 */
	public AppBean() {
		String className = getClass().getName();
		StringTokenizer token = new StringTokenizer(className, ".");
		while (token.hasMoreElements()) {
			Object object = token.nextElement();
			// countTokens is zero only after the last dot-separated token has been taken, so
			// classType ends up as that final token. A class name without dots gives the whole
			// name.
			if (token.countTokens() == 0) {
				classType = (String) object;
			}
		}

	}

	public String getClassType() {
		return classType;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}

	/**
	 * Returns true only if writeObject finishes. Any exception is printed and yields false, and
	 * try-with-resources closes both streams either way.
	 */
	public boolean writeToFile(String fileName) {
		boolean flag = false;
		try (FileOutputStream fos = new FileOutputStream(fileName);
				ObjectOutputStream oos = new ObjectOutputStream(fos)) {
			oos.writeObject(this);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

}
