/*
 * Recent-items button whose list is stored in a properties file, with one entry per index key
 * starting at "0" that holds the item's toString text. initialize must be called with the file
 * before any saving works. It either creates the file and writes the current list into it, or
 * loads an existing one. It then registers a listener that rewrites the file on every list change.
 * Loading rebuilds each element through the element class's public String constructor, so a value
 * survives only where that constructor accepts its own toString text.
 */
package talberen.history;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

public class PersistentRecentItems<E extends Serializable> extends RecentItemsButton<E>{
	
	private static Logger _log = Logger.getLogger(PersistentRecentItems.class);
	protected File dataFile;
	private final Class<E> elementClass;
	

	public PersistentRecentItems(ImageIcon imageIcon, int maxSize, Class<E> elementClass) {
		super(imageIcon, maxSize);
		this.elementClass = elementClass;
	}

	public void initialize(File dataFile) {
		
		this.dataFile = dataFile;
		
		if (!dataFile.exists()){
			try {
				dataFile.createNewFile();
				save();
			} catch (Exception e){
				_log.error("Failed to create data file", e);
			} 
		}else{
			load();
		}
		// Registered after load, so the rebuild done by setItems during loading does not save
		// straight back.
		this.history.addChangeListener(new SaveOnChangeListener(this));
	}

	
	protected void save(){ 
		
		
		FileOutputStream stream = null;
		try{
			Properties props = new Properties();
			Object[] saved = history.getItems().toArray();
			for(int i = 0 ; i < saved.length ; i++) {
				// Keys follow list order, so the most recent item is stored under "0".
				props.put(String.valueOf(i), saved[i].toString());
			}
			stream = new FileOutputStream(dataFile);
			props.store(stream, "");
		} catch (Exception e){
			_log.error("Failed to write data file", e);
		}finally{
			try{
				if (stream != null) stream.close();
			}catch (Exception e){};
		}
	}
	
	protected void load(){
		FileInputStream stream = null;
		try{
			Properties props = new Properties();
			stream = new FileInputStream(dataFile);
			props.load(stream);
			ArrayList<E> loaded = new ArrayList<E>();
			// Loading stops at the first missing index, so keys 0, 1 and 3 yield two items. Any
			// failure is logged and leaves the current list unchanged.
			for (int i = 0 ; props.containsKey(String.valueOf(i)) ; i++){
				loaded.add(i, elementClass.getConstructor(String.class).newInstance(props.getProperty(String.valueOf(i))));
			}			
			history.setItems(loaded);
		} catch (Exception e){
			_log.error("Failed to load data file", e);
		}finally{
			try{
				if (stream != null) stream.close();
			}catch (Exception e){};
		}
	}

}
