/*
 * Keeps log lines in one static string that logadd appends to, logerase empties, and logwrite
 * saves by overwriting log.txt without clearing it.
 */
package quadatix;

import Systemvariable.Sceneval;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Logdata {
	private static String log="";
	public static void logadd(String add) {
		log=log+add+"\n";
	}
	public static void logerase() {
		log="";
	}
	public static void logwrite() throws IOException {
		// No separator is added, so Sceneval.path must end with one.
		String path=Sceneval.path+"log";
		File f=new File(path);
		if(!f.exists()) {
			f.mkdir();
		}
		f=new File(path+"/log.txt");
		System.out.println(log);
		try(FileWriter fw=new FileWriter(f)){
			fw.write(log);
		}
	}
}
