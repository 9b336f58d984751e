package com.lordebex.my.data;

import com.lordebex.my.db.DBAException;
import com.lordebex.my.db.DataTable;
import com.lordebex.my.db.IDataRowReader;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Pivots flat rows into a grid: column titles and row titles come from distinct column values,
 * cells from the data column.
 */
public class GroupDataFormater {	
	public class Title {
		private String colname;
		private ArrayList values;
		/**
		 * Stride of this title in the flattened index; the last title has power 1.
		 */
		private int power = 1; //for single title ,the power in composite data
		private int order; //draw order
		private Comparator comparator = new PYComparator();
		
		public int getOrder() {
			return order;
		}

		/**
		 * Stores only the sign: 1 ascending, -1 descending, 0 not yet decided.
		 */
		public void setOrder(int order) {
			if(order>0){
				this.order = 1;
			}else if(order<0){
				this.order = -1;
			}else{
				this.order = 0;
			}
		}

		public String getColname() {
			return colname;
		}

		public int getPower() {
			return power;
		}
		
		public int getSize(){
			return values.size();
		}

		void setPower(int power) {
			this.power = power;
		}

		/**
		 * A constructor
		 * @param colname the column name for this title
		 * @param order 1:asc;-1:desc;0:unknown
		 */
		Title(String colname,int order) {
			this.colname = colname;
			values = new ArrayList(5);
			setOrder(order);//1:asc -1:desc 0:undetermined
		}

		/**
		 * Fill the value for this title
		 * @param dt the data
		 * @throws SQLException
		 */
		void fillValue(DataTable dt) throws SQLException {
			values.clear();
			for (int i = 0; i < dt.getRowsCount(); i++) {
				Object v = dt.getRow(i).getObject(colname);
				if (values.indexOf(v) < 0) {
					// With no given order, the first two distinct values decide it, for example
					// "b" then "a" gives descending.
					if(this.order == 0 && values.size()>0){
						//the first distinct values decide the order
						setOrder(this.comparator.compare(v,values.get(values.size()-1)));
					}
					values.add(v);
				}
			}
			//the title's values would be ascending order if still undetermined
			if(this.order==0){
				this.order = 1;
			}
			// Order times comparator result flips the sort for descending titles.
			Collections.sort(values, new Comparator(){
				public int compare(Object o1, Object o2) {
					return Title.this.order * Title.this.comparator.compare(o1, o2);
				}});
		}
		
		/**
		 * get the index of the value for this title
		 * -1 will be returned if not the correct title value
		 * @param data the object to search for
		 * @return the index of the search object
		 */
		public int getIndex(Object data){
			return values.indexOf(data);
		}
		
		/**
		 * Get one title value at the index position
		 * @param index the index
		 * @return the value
		 */
		public Object getValue(int index){
			return values.get(index);
		}
	}
		
	/**
	 * 
	 * A default handler for the stat data, which would override the old value;
	 */
	private class OverrideHandler implements IStatDataHandler{
		public Object combine(Object oldValue, Object newValue) {
			return 	newValue;
		}		
	}
		
	public GroupDataFormater(String[] colTitleColNames,
							 String[] rowTitleColNames,
							 String dataColName) {
		setColTitles(colTitleColNames);
		setRowTitles(rowTitleColNames);
		setDataColName(dataColName);
	}
	
	
	private Title[] colTitles = null;
	private Title[] rowTitles = null;
	private String dataColName = null;
	private Object[][] formatData = null;
	private IStatDataHandler statDataHandler = new OverrideHandler();
	
	
	
	/**
	 * @return the colTitles
	 */
	public Title[] getColTitles() {
		return colTitles;
	}

	/**
	 * @return the dataColName
	 */
	public String getDataColName() {
		return dataColName;
	}

	/**
	 * @return the rowTitles
	 */
	public Title[] getRowTitles() {
		return rowTitles;
	}

	/**
	 * @param colTitleColNames the colTitles to set
	 */
	public void setColTitles(String[] colTitleColNames) {
		this.colTitles = createTitle(colTitleColNames);
	}

	/**
	 * @param dataColName the dataColName to set
	 */
	public void setDataColName(String dataColName) {
		this.dataColName = dataColName;
	}

	/**
	 * @param rowTitleColNames the rowTitles to set
	 */
	public void setRowTitles(String[] rowTitleColNames) {
		this.rowTitles = createTitle(rowTitleColNames);
	}
	
	
	public Object[][] getFormatData() {
		return formatData;
	}


	public IStatDataHandler getStatDataHandler() {
		return statDataHandler;
	}


	public void setStatDataHandler(IStatDataHandler statDataHandler) {
		this.statDataHandler = statDataHandler;
	}

	/**
	 * Create the title from the name list
	 * <li>+ means ascending order</li>
	 * <li>- means descending order</li>
	 * <li>default means the order is decided by the data</li>
	 * @param names the name List
	 * @return the title arrays
	 */
	private Title[] createTitle(String[] names) {
		// A trailing "+" or "-" on a name sets the order and is stripped, for example "city-"
		// sorts city descending.
		Title[] titles = new Title[names.length];
		for (int i = 0; i < names.length; i++) {
			String name = names[i];
			int order = 0;
			if(name.endsWith("+")){
				name = name.substring(0, name.length()-1);
				order = 1;
			}else if(name.endsWith("-")){
				name = name.substring(0, name.length()-1);
				order = -1;
			}
			titles[i] = new Title(name,order);
		}
		return titles;
	}

	/**
	 * Fill and calculate the title power in the composite data
	 * @param titles the title
	 * @param dt the input data
	 * @throws SQLException
	 */
	private void initTitles(Title[] titles, DataTable dt) throws SQLException {
		int power = 1;
		for (int i = titles.length - 1; i >= 0; i--) {
			titles[i].fillValue(dt);
			titles[i].setPower(power);
			power *= titles[i].getSize();
		}
	}

	/**
	 * Calculate the composite value size from the titles
	 * @param titles the titles
	 * @return the result
	 */
	private int getAllSize(Title[] titles) {
		// No titles gives size 1: the grid has a single row or column in that direction.
		if (titles.length == 0) {
			return 1;
		}
		int size = 1;
		for (int i = 0; i < titles.length; i++) {
			size *= titles[i].getSize();
		}
		return size;
	}
	
	public void format(DataTable data) throws SQLException{
		if(colTitles==null || rowTitles ==null || dataColName==null){
			// DBAException is thrown from a method declaring SQLException, so it must be an
			// SQLException subtype.
			throw new DBAException("No enough format parameters");
		}
		// Null or empty input leaves earlier formatData unchanged.
		if(data==null || data.getRowsCount()<1){
			return;
		}
		// Titles must be filled before sizes and indexes are computed from them.
		initTitles(colTitles,data);
		initTitles(rowTitles,data);
		int dataColnum = getAllSize(colTitles);
		int dataRownum = getAllSize(rowTitles);
		formatData = new Object[dataRownum][dataColnum];
		for(int i=0;i<data.getRowsCount();i++){
			Object fv = data.getRow(i).getObject(dataColName);
			int cindex = getDataIndex(data.getRow(i),colTitles);
			int rindex = getDataIndex(data.getRow(i),rowTitles);
			Object old = formatData[rindex][cindex];
			// Several rows hitting the same cell are merged by the handler; old is null on the
			// first hit.
			formatData[rindex][cindex] = statDataHandler.combine(old,fv);
		}
	}
	
	public DataTable getResultTable() throws SQLException{
		if(formatData==null){
			return null;
		}
		// Result has one leading column per row title, then one per data column.
		int colCount = rowTitles.length+getAllSize(colTitles);
		String[] cols = new String[colCount];
		for(int i=0;i<cols.length;i++){
			cols[i] = "column"+i;
		}
		DataTable dt = new DataTable(cols);
		ArrayList rowdata = new ArrayList(cols.length);		
		// One header row per column title, padded with blanks under the row-title columns.
		for(int i=0;i<colTitles.length;i++){
			rowdata.clear();
			for(int r=0;r<rowTitles.length;r++){
				rowdata.add(" ");
			}
			// every combination of the upper titles repeats this title's values
			int parentsize = 1;
			for(int k=0;k<i;k++){
				parentsize *= colTitles[k].getSize();
			}
			for(int ps=0;ps<parentsize;ps++){
				for(int v=0;v<colTitles[i].getSize();v++){
					// Each value is repeated power times, for example sizes 2,3 repeat the first
					// title's values 3 times each.
					for(int p=0;p<colTitles[i].getPower();p++){
						rowdata.add(colTitles[i].getValue(v));
					}
				}
			}
			dt.addData(rowdata.toArray());
		}
		for(int j=0;j<formatData.length;j++){
			rowdata.clear();
			for(int r=0;r<rowTitles.length;r++){
				// Decodes the row index into this title's value, for example j=7 with power 4 and
				// size 2 gives value 1.
				int v = (j/rowTitles[r].getPower())%rowTitles[r].getSize();
				rowdata.add(rowTitles[r].getValue(v));
			}
			for(int d=0;d<formatData[j].length;d++){
				rowdata.add(formatData[j][d]);
			}
			dt.addData(rowdata.toArray());
		}
		return dt;
	}
	
	
	/**
	 * Get the stat data position
	 * @param dr the row reader of one stat data
	 * @param titles the titles using to locate the row
	 * @return the position for the titles will return
	 * @throws SQLException
	 */
	private int getDataIndex(IDataRowReader dr,Title[] titles) throws SQLException{
		// Builds the mixed-radix index: sum of each value position times its title power.
		int index = 0;
		for(int i=titles.length-1;i>=0;i--){
			Object v = dr.getObject(titles[i].getColname());
			int pos = titles[i].getIndex(v);
			// A value missing from the title list means titles were filled from other data.
			if (pos < 0) {
				throw new DBAException("Can not locate the data grid positon");
			}
			index = index+pos*titles[i].power;
		}
		return index;
	}
		
	public void print(int width) {
		if (formatData == null) {
			return;
		}
		int dataColnum = getAllSize(colTitles);
		for (int i = 0; i < colTitles.length; i++) {
			print(colTitles[i].getColname(), rowTitles.length*width);
			int power = colTitles[i].power;
			// Groups before this title: total columns / power / size, for example 12/4/3 gives 1.
			int repeat = dataColnum / power / colTitles[i].getSize();
			for (int x = 0; x < repeat; x++) {
				for (int j = 0; j < colTitles[i].getSize(); j++) {
					print(colTitles[i].getValue(j),power*width);
				}
			}
			System.out.println();
		}
		for (int i = 0; i < formatData.length; i++) {
			for(int k=0;k<rowTitles.length;k++){
				int index = (i/rowTitles[k].getPower())%rowTitles[k].getSize();
				print(rowTitles[k].getValue(index),width);
			}
			for (int j = 0; j < formatData[i].length; j++) {
				print(formatData[i][j], width);
			}
			System.out.println();
		}
	}
	
	private void print(Object s, int len) {
		String f = s==null?"-":s.toString().trim();
		// Centers text between two bars; text too long for the width is printed without padding.
		int space = len - f.length() - 2;
		int left = 0;
		int right = 0;
		if(space>0){
			left = space / 2;
			right = space - left;
		}
		System.out.print("|");
		for (int i = 0; i < left; i++) {
			System.out.print(" ");
		}
		System.out.print(f);
		for (int i = 0; i < right; i++) {
			System.out.print(" ");
		}
		System.out.print("|");
	}
}
