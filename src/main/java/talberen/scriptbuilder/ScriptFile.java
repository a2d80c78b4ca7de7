/*
 * File whose display text is the given full name when it is set. Otherwise it shows the file name,
 * or the parent folder's name when the file is index.html.
 */
package talberen.scriptbuilder;

import java.io.File;

class ScriptFile extends File{
	String name = null;
	final ScriptBuilder2 builder;
	
	public ScriptFile(ScriptBuilder2 builder, File file, String fullName) {
		super(file.getAbsolutePath());
		this.builder = builder;
		this.name = fullName;
	}

	/* (non-Javadoc)
	 * @see java.io.File#toString()
	 */
	@Override
	public String toString() {
		if(name!=null)
			return name;
		return getName().equals("index.html")
				? new File(getParent()).getName() : getName();
	}

}
