/*
 * Reads a text file into a list of its lines, decoding with the platform default charset and
 * dropping line terminators. Errors in opening or reading are printed and swallowed, so the caller
 * gets the lines read before the failure, or an empty list, and never an exception.
 */
package common.file;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads text lines with the platform default charset, the twin of FileWriter.
 */
public class FileReader {

	public static List ReadForLine(final String file){
		final List list=new ArrayList();
		BufferedReader br=null;
		try {
			br=new BufferedReader(new InputStreamReader(new FileInputStream(file) ) );
			String line=br.readLine();
			while( line!=null ){
				list.add(line);
				line=br.readLine();
			}
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		}catch (final IOException e) {
			e.printStackTrace();
		}finally{
			// Closing runs whether or not reading failed; br is still null when the file could not
			// be opened, hence the check.
			try {
				if(br!=null){
					br.close();
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}
