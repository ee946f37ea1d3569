/*
 * Loads a directory's index into parallel arrays of entry ids and paths, and turns an entry number
 * into the file name of that entry. readDirectory fills the arrays, the entry counter and the
 * optional splash image name. getEntryCount runs it on demand while the counter is 0. getEntryPath
 * and isAbsolute read the ids it stored.
 */
package unnamed;

import java.io.IOException;

public final class Directory {
        final String path;
        /**
         * Parallel fixed-size arrays: slot n holds the id and path of entry n, and slots past the
         * last entry stay null.
         */
        String[] entryIds = new String[30];
        String[] entryPaths = new String[30];
        
        private int entryCount = 0;
        String splashImage = null;

        
        public Directory (String file) {
            path = file;
        }
        
     

        /**
         * Reads the directory's index file.
         * @return the entry ids of the directory
         */
        final String[] readDirectory() {
            // The index is a file named _m inside the directory path.
            String infoFile = path + "/" + "_m";
            TextReader reader = new TextReader(infoFile);

            String line;
            try {
          	  	line = reader.readLine();
          	  	// Only the first line may name the splash image, and only with an i:: prefix. That
          	  	// line is not stored as an entry.
          	  	if (line != null && line.startsWith("i::")) {
          	  		String[] splash = TextReader.splitKeyValue(line);
          	  		splashImage = splash[1];
          	  		System.err.println("Splash read "+ splashImage);
          	  		line = reader.readLine();
          	  	}

          	  	while (line != null) {
                    // Blank lines are skipped without taking a slot.
                    if (line.trim().length() == 0) {
                    	line = reader.readLine();
                    	continue;
                    }
                    String[] fields = TextReader.splitKeyValue(line);
                    // The id falls back to the value when the key part is empty.
                    entryIds[entryCount] = fields[0].length() > 0 ? fields[0] : fields[1];
                    // A leading "/" marks an absolute path; it is stripped here.
					if ('/' == fields[1].charAt(0)) {
						entryPaths[entryCount] = fields[1].substring(1);
					}
					else
					{
						entryPaths[entryCount] = fields[1];
					}
                    
                    entryCount++;
                    line = reader.readLine();
                }
                // After this decrement, entryCount is the index of the last entry rather than the
                // number of entries: three entries leave 2.
                entryCount--;
            } catch (IOException e) {
                System.err.println("mDirFileName"+ infoFile);
            } catch (ArrayIndexOutOfBoundsException e) {
                System.err.println("entriesLabel.l "+ entryPaths.length);
                System.err.println("entriesId.l "+ entryIds.length);
                System.err.println("lastEntry="+ entryCount);
            }

            System.err.println(" ---- Finished with " +infoFile+" ----------");
            return entryIds;
        }
        
        public final int getEntryCount() {
        	// The index is read only while entryCount is 0; otherwise the stored value is returned
        	// as is.
        	if (entryCount == 0) {
        		readDirectory();
        	}
        	return entryCount;		
        }
        
        /**
         * Joins the directory path with the id at num. An id starting with / is appended as is, so
         * path d and id /x give d/x; any other id gets a separator added, so id x also gives d/x.
         */
        public final String getEntryPath(int num) {
        	String entryPath = entryIds[num];
        	if (isAbsolute(num)) { // Absolute path
        		return path+entryPath ;
        	}
        	else
        	{
        		return path+"/"+entryPath;
        	}
        }
        
        
        /**
         * Tells if  a path is absolute or relative.
         * 
         * @param entryNum
         * @return true for absolute, false for relative.
         */
		public final boolean isAbsolute(int entryNum) {
			if ('/' == entryIds[entryNum].charAt(0)) {
				return true;
			}
			return false;
		}
        
    }
