package com.lordebex.my.data;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Splits an IPageable into fixed-size pages and iterates over the current page only.
 */
public class PageDataFormater {
	
	private class PageDataIterator implements Iterator{		
		private int cursor;
		private int begin;
		private int end;
		
		public PageDataIterator(int from,int to){
			begin = from;
			end = to;
			cursor = begin;
		}
		public boolean hasNext() {
			if(cursor<=end&&cursor>=begin){
				return true;
			}
			return false;
		}

		/**
		 * Fetch errors are rethrown unchecked, since Iterator.next cannot throw checked
		 * exceptions.
		 */
		public Object next() {
			if(data!=null&&hasNext()){
				try{
					return data.get(cursor++);
				}catch(Exception ex){
					throw new RuntimeException("Fetch next object error."+ex.getMessage(),ex);
				}
			}
			throw new NoSuchElementException("PageData Iterator is end");
		}

		public void remove() {
			throw new UnsupportedOperationException("remove is not supported in DataTable Iterator");
		}
		
	}
	
	private int pageSize;
	private int currentPage;
	private int pageCount;
	private int recordCount;

	private IPageable data = null; //The origin data set

	private int curBegin = 0;
	/**
	 * Begin 0 and end -1 form an empty range until a page is set.
	 */
	private int curEnd = -1;
	
	
	/**
	 * Initiate one page formater
	 * @param data the data to format; can be null
	 * @param pageSize the page size
	 */
	public PageDataFormater(IPageable data,int pageSize) {
		this.pageSize = pageSize;
		this.pageCount = 1;
		this.recordCount = 0;
		this.data = data;
		
		if(data!=null){
			this.recordCount = data.size();
			if(this.recordCount>0){
				// Ceiling division, for example 25 records with size 10 give 3 pages; an empty set
				// still has one page.
				this.pageCount = (this.recordCount-1)/pageSize+1;
			}
		}	
		setCurrentPage(0);
	}
	
	

	/**
	 * @return the pageCount
	 */
	public int getPageCount() {
		return pageCount;
	}

	/**
	 * @return the currentPage
	 */
	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * @return the pageSize
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * @return the recordCount
	 */
	public int getRecordCount() {
		return recordCount;
	}

	/**
	 * To set the current page index ,which going here to show;
	 * @param index the page index;
	 */
	public void setCurrentPage(int index) {
		// Out-of-range indexes clamp to the first or last page.
		if(index<0){
			currentPage = 0;
		}else if(index>=pageCount){
			currentPage = pageCount-1;
		}else{
			currentPage = index;
		}
		curBegin = currentPage * pageSize;
		// The last page ends at the last record, for example 25 records, size 10, page 2 covers 20
		// to 24.
		if(currentPage==pageCount-1){
			curEnd = recordCount-1;
		}else{
			curEnd = curBegin+pageSize-1;
		}
	}
	
	public Iterator iterator(){
		return new PageDataIterator(curBegin,curEnd);
	}

}
