/*
 * Holds one tabular result in memory: an array of column descriptions and a list of Object arrays,
 * one per row, each as long as the column array. parse copies every row of a JDBC ResultSet into a
 * new table, taking column labels and SQL types from its metadata. Rows are read through DataRow
 * views that hold only a row index and reach back into the table's storage; the IPageable methods
 * get, size and iterator hand out such views. The typed DataRow getters convert by parsing the
 * stored value's toString text rather than by casting.
 */
package com.lordebex.my.db;

import com.lordebex.my.data.IPageable;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * DataTable 是在数据库操作中用来存放表的列信息和表记录集信息的管理信息
 * <p>
 * 此类代用范围是<table>
 */
public class DataTable  implements IPageable  {
	
	
	
	/**
	 * A DataRow copies nothing and stays tied to its table; its column indexes are zero-based,
	 * unlike JDBC.
	 */
	public class DataRow implements IDataRowReader{
		private int index;
		
		public DataRow(int index){
			this.index=index;
		}
		
		
		/**
		 * 将当前DataRow中的指定字段的值以二进制形式返回
		 */
		public byte[] getBytes(int columnIndex) throws DBAException{
		    // Cast, not converted, so the stored value must already be a byte array or null;
		    // anything else throws ClassCastException.
		    return (byte[])getData(index,columnIndex);
		}
		
		
		/**
		 * 将当前DataRow中的指定字段的值以二进制形式返回
		 */
		public byte[] getBytes(String columnName) throws DBAException{
		    // Every by-name getter resolves the name through findColumnIndex, which matches
		    // case-insensitively and throws DBAException for an unknown name.
		    return getBytes(findColumnIndex(columnName));
		}
		
		/**
		 * 将当前DataRow中的指定字段的值以字节形式返回
		 */
		public byte getByte(int columnIndex) throws DBAException{
	    	// Conversion goes through the value's text, so a stored Integer 7 becomes "7" and then
	    	// 7; a null value throws NullPointerException, and text outside the byte range throws
	    	// NumberFormatException.
	    	return Byte.parseByte(getData(index,columnIndex).toString());
		}
		
		
		/**
		 * 将当前DataRow中的指定字段的值以字节形式返回
		 */
		public byte getByte(String columnName) throws DBAException{
		    return getByte(findColumnIndex(columnName));
		}

		
		/**
		 * 将当前DataRow中的指定字段的值以短整型形式返回
		 */
		public short getShort(int columnIndex) throws DBAException{
	    		return Short.parseShort(getData(index,columnIndex).toString());
		}
		
		
		/**
		 * 将当前DataRow中的指定字段的值以短整型形式返回
		 */
		public short getShort(String columnName) throws DBAException{
	    		return getShort(findColumnIndex(columnName));
		}

		
		/**
		 * 将当前DataRow中的指定字段的值以长整型形式返回
		 */
		public long getLong(int columnIndex) throws DBAException{
		   	 return Long.parseLong(getData(index,columnIndex).toString());
		}

		/**
		 * 将当前DataRow中的指定字段的值以长整型形式返回
		 */
		public long getLong(String columnName) throws DBAException{
		 	  return getLong(findColumnIndex(columnName));
		}

		/**
		 * 将当前DataRow中的指定字段的值以布尔值形式返回
		 */
		public boolean getBoolean(int columnIndex) throws DBAException{
		    // Boolean.parseBoolean accepts only "true" in any letter case, so a stored numeric 1
		    // reads as false.
		    return Boolean.parseBoolean(getData(index,columnIndex).toString());
		}
		
		
		/**
		 * 将当前DataRow中的指定字段的值以布尔值形式返回
		 */
		public boolean getBoolean(String columnName) throws DBAException{
			return getBoolean(findColumnIndex(columnName));
		}

		/**
		 * 将当前DataRow中的指定字段的值以日期值形式返回
		 */
		public Date getDate(int columnIndex) throws DBAException{
			 // Keeps the text before the first space, so a timestamp text yyyy-mm-dd hh:mm:ss.f is
			 // cut to yyyy-mm-dd.
			 String str=getData(index,columnIndex).toString();
			 int sp=str.indexOf(" ");
			 if (sp>0){
				 str=str.substring(0,sp);
			 }
		     // Date.valueOf throws IllegalArgumentException unless the text has the form
		     // yyyy-[m]m-[d]d.
		     return Date.valueOf(str);
		}

		/**
		 * 将当前DataRow中的指定字段的值以日期值形式返回
		 */
		public Date getDate(String columnName) throws DBAException{
			return getDate(findColumnIndex(columnName));
		}

		/**
		 * 将当前DataRow中的指定字段的值以浮点数形式返回
		 */
		public float getFloat(int columnIndex) throws DBAException{
			return Float.parseFloat(getData(index,columnIndex).toString());
		}

		
		/**
		 * 将当前DataRow中的指定字段的值以浮点数形式返回
		 */
		public float getFloat(String columnName) throws DBAException{
		 	return getFloat(findColumnIndex(columnName));
		 }
		
		/**
		 * 将当前DataRow中的指定字段的值以双精度浮点数形式返回
		 */
		public double getDouble(int columnIndex) throws DBAException{
			return Double.parseDouble(getData(index,columnIndex).toString());
		}

		
		/**
		 * 将当前DataRow中的指定字段的值以双精度浮点数形式返回
		 */
		public double getDouble(String columnName) throws DBAException{
		 	return getDouble(findColumnIndex(columnName));
		 }
		
		/**
		 * 将当前DataRow中的指定字段的值以整型形式返回
		 */
		public int getInt(int columnIndex) throws DBAException{
			return Integer.parseInt(getData(index,columnIndex).toString());
		}
		
		
		/**
		 * 将当前DataRow中的指定字段的值以整型形式返回
		 */
		public int getInt(String columnName) throws DBAException{
			 return getInt(findColumnIndex(columnName));
	 	}
		
		/**
		 * 将当前DataRow中的指定字段的值以对象形式返回
		 */
		public Object getObject(int columnIndex) throws DBAException{
			return getData(index,columnIndex);
		}
		
		/**
		 * 将当前DataRow中的指定字段的值以对象形式返回
		 */
		public Object getObject(String columnName) throws DBAException{
			return getObject(findColumnIndex(columnName));
		}
		
		/**
		 * 将当前DataRow中的指定字段的值以字符串形式返回
		 */
		public String getString(int columnIndex) throws DBAException{
			// Unlike the parsing getters, a null value comes back as null rather than failing.
			Object o=getData(index,columnIndex);
			if (o==null) return null;
			return o.toString();
		}
		
		/**
		 * 将当前DataRow中的指定字段的值以字符串形式返回
		 */
		public String getString(String columnName) throws DBAException{
			return getString(findColumnIndex(columnName));
		}
		
		/**
		 * 将当前DataRow中的指定字段的值以时间形式返回
		 */
		public Time getTime(int columnIndex) throws DBAException{
			// For a timestamp text yyyy-mm-dd hh:mm:ss.f the part before the space and the
			// fraction after the dot are dropped, leaving hh:mm:ss for Time.valueOf; text already
			// in hh:mm:ss passes through unchanged.
			String str=getData(index,columnIndex).toString();
			int sp=str.indexOf(" ");
			 if (sp>0){
				 str=str.substring(sp+1);
			 }
			int ms=str.indexOf(".");
			 if (ms>0){
				 str=str.substring(0,ms);
			 }
			return Time.valueOf(str);
		}
		
		/**
		 * 将当前DataRow中的指定字段的值以时间形式返回
		 */
		public Time getTime(String columnName) throws DBAException{
			return getTime(findColumnIndex(columnName));
		}
		
		/**
		 * 将当前DataRow中的指定字段的值以日期时间形式返回
		 */
		public Timestamp getTimestamp(int columnIndex)  throws DBAException{
			// Timestamp.valueOf needs yyyy-mm-dd hh:mm:ss with an optional fraction, so date-only
			// text throws IllegalArgumentException.
			return Timestamp.valueOf(getData(index,columnIndex).toString());
		}

		/**
		 * 将当前DataRow中的指定字段的值以日期时间形式返回
		 */
		public Timestamp getTimestamp(String columnName) throws DBAException{
			return getTimestamp(findColumnIndex(columnName));
		}

	}
	
	private class DataTableIterator implements Iterator {
		private int cursor = 0;
		public boolean hasNext() {
			// Compares against the live row count, so rows added during iteration are also
			// visited.
			if(cursor<getRowsCount())
				return true;
			else
				return false;			
		}

		public Object next() {
			if (!hasNext())
				throw new NoSuchElementException("DataTable Iterator is end");
			// Post-increment hands out the current index and then advances, so the first next
			// returns row 0.
			return new DataRow(cursor++);
		}

		public void remove() {
			throw (new UnsupportedOperationException("remove is not supported in DataTable Iterator"));
		}

	}

	
	/**
	 * Stays null when built from a null name array; getColumnsCount is then 0, and addData accepts
	 * only empty arrays.
	 */
	private DataColumn[] columns=null;
    /**
     * Created on the first addData; null means zero rows, and each element is an Object[] row.
     */
    private ArrayList    datas  =null;
   
    
    public DataTable(DataColumn[] columns){
   	 this.columns=columns;
    }
    
    public DataTable(String[] columnNames){
	 if (columnNames==null) return;
	 this.columns= new DataColumn[columnNames.length];
  	 	for (int i=0;i<columnNames.length;i++){
	    	// Tables built from names alone type every column as VARCHAR.
	    	this.columns[i]=new DataColumn(columnNames[i],Types.VARCHAR);
	    }
    }

    
    /**
     * 获取当前表的列总数
     */
    public int getColumnsCount(){
   	 	if (this.columns==null) return 0;
   	 	return this.columns.length;
    }
    
    /**
     * 获取当前表的记录总数
     */
    public int getRowsCount(){
   	 	if (datas==null) return 0;
   	 	return datas.size();
    }
    
    
    public DataColumn getColumn(int index) throws DBAException{
       if (index<0||index>=getColumnsCount()) throw new DBAException("DataTable.getColumn(int index):index out of range");
       	return this.columns[index];
    }
     
    
    public IDataRowReader getRow(int index) throws DBAException{
        // The range is checked only when the view is created; the DataRow reads the row list later
        // on each getter call.
        if (index<0||index>= getRowsCount()) throw new DBAException("DataTable.getRow(int index):index out of range");
      	return new DataRow(index);
    }
    
    
    public boolean addData(Object[] datarow) throws DBAException{    	
   	 if (datarow==null) throw new DBAException("New datarow is null");
   	 // Row width must equal the column count exactly, so a short or long array is refused with
   	 // DBAException rather than padded.
   	 if (datarow.length!=this.getColumnsCount()) throw new DBAException("Data column count do not equal to table column count");
   	 if (datas==null) datas=new ArrayList();
   	 datas.add(datarow);
   	 return true;
    }
    
    private int findColumnIndex(String columnName)  throws DBAException{
       if (this.columns!=null){
      	 for (int i=0;i<this.columns.length;i++){
      		// The first case-insensitive match wins, so with duplicate labels the later columns
      		// cannot be reached by name.
      		if (this.columns[i].getColumnName().equalsIgnoreCase(columnName)) return i;
      	 }
       }
       throw new DBAException("Column ["+columnName+"] no found!");
    }
    
    private Object getData(int row,int col) throws DBAException{
   	 if (col<0||col>= getColumnsCount()) throw new DBAException("DataTable.getData(int row,int col):col out of range");
   	 // The row index is not checked here; it comes from getRow or the iterator, both bounded by
   	 // getRowsCount.
   	 return ((Object[])datas.get(row))[col];
    }
    
    public static DataTable parse(ResultSet resultSet) throws DBAException{
	     DataTable dt=null;
	     try{
		     ResultSetMetaData rsmd=resultSet.getMetaData();
		     int colCount=rsmd.getColumnCount();
		     DataColumn columns[]= new DataColumn[colCount];
		     for (int i=1;i<=colCount;i++){
		    	 // Uses column labels, so SQL aliases become column names, and shifts JDBC's
		    	 // one-based index to the array's zero-based one.
		    	 columns[i-1]=new DataColumn(rsmd.getColumnLabel(i),rsmd.getColumnType(i));
		     }
		     dt=new DataTable(columns);
			   // Each value is kept as the driver's getObject result; an empty result set yields a
			   // table with columns and zero rows.
			   while (resultSet.next()) {
				  Object data[]=new Object[colCount];
				  for (int i=1;i<=colCount;i++){
				    	data[i-1]=resultSet.getObject(i);
				     }
				   dt.addData(data);
				 }
		 } catch (SQLException e) {
			 // Any JDBC failure is wrapped, with the original chained as the next exception.
			 throw new DBAException("Convert ResultSet to DataTable Fail!",e);
		 }
	     return dt;
    }

	/**
	 * Returns a DataRow for the index, with the same range check as getRow.
	 */
	public Object get(int index) throws Exception {
		return getRow(index);
	}

	public int size() {
		return getRowsCount();
	}

	public Iterator iterator() {
	    return new DataTableIterator();
	}
}
