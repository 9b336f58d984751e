/*
 * Turns JDBC result sets into lists of Properties, one per row, keyed by lower-cased column name,
 * and renders column metadata as text. Each method that takes a result set closes it in a finally
 * block, so callers must not read it afterwards. Errors are logged or printed, not thrown, so
 * callers receive whatever was gathered before the failure. main opens a pooled connection from
 * conf/dbo.properties and prints the metadata of a query.
 */
package common.db;

import common.db.apache.dbpools.ApacheDbPools;
import common.log.Log;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

public class ConvertDBSet
{

	public static ArrayList ResultSetToArrayList(ResultSet resultSet)
	{
		ArrayList list = new ArrayList();
		Properties temp;
		ResultSetMetaData meta = null;
		try
		{
			meta = resultSet.getMetaData();
			int colum = meta.getColumnCount();

			while (resultSet.next())
			{
				temp = new Properties();
				for (int i = 1; i <= colum; i++)
				{
					// Null columns are skipped because Properties rejects null values, so a row's
					// Properties has no key for a column that was null.
					if (resultSet.getString(i) != null)
					{
						// The key is lower-cased, so column ID becomes id; if two columns share a
						// name, the later put replaces the earlier value.
						temp.put(meta.getColumnName(i).toLowerCase(), resultSet.getString(meta.getColumnName(i)));
					}
				}
				list.add(temp);
			}

		}
		catch (Exception e)
		{
			Log.error(e);
		}
		finally
		{
			try
			{
				resultSet.close();
			}
			catch (Exception e)
			{
				Log.error(e);
			}
		}
		return list;
	}
	//输出结果集元数据
	public static String PrintColumn(ResultSet result)
	{
		ResultSetMetaData data = null;
		StringBuffer info = new StringBuffer();
		try
		{
			data = result.getMetaData();
			for (int i = 1; i <= data.getColumnCount(); i++)
			{
				// Each column adds "ColumnName=X,ColumnTypeName=T," so the text ends with a comma,
				// and a result with no columns gives an empty string.
				info.append("ColumnName=");
				info.append(data.getColumnName(i));
				info.append(",");
				info.append("ColumnTypeName=");
				info.append(data.getColumnTypeName(i));
				info.append(",");
			}
		}
		catch (SQLException e)
		{
			System.out.println(e.getLocalizedMessage());
		}
		finally
		{
			try
			{
				result.close();
			}
			catch (SQLException e)
			{
				System.out.println(e.getLocalizedMessage());
			}
		}
		return info.toString();
	}

	/**
	 * Same conversion as the one-argument form, but rows are appended to the caller's list, so
	 * several result sets can be gathered into one list.
	 */
	public static void ResultSetToArrayList(ResultSet resultSet, ArrayList list)
	{
		Properties temp;
		ResultSetMetaData meta = null;
		try
		{
			meta = resultSet.getMetaData();
			int colum = meta.getColumnCount();

			while (resultSet.next())
			{
				temp = new Properties();
				for (int i = 1; i <= colum; i++)
				{
					if (resultSet.getString(i) != null)
					{
						temp.put(meta.getColumnName(i).toLowerCase(), resultSet.getString(meta.getColumnName(i)));
					}
				}

				list.add(temp);
			}

		}
		catch (Exception e)
		{
			Log.error(e);
		}
		finally
		{
			try
			{
				resultSet.close();
			}
			catch (Exception e)
			{
				Log.error(e);
			}
		}

	}
	public static void main(String[] args)
	{
		try
		{
			ApacheDbPools pools = new ApacheDbPools("conf/dbo.properties");
			CallableStatement callableStatement = pools.getConnection().prepareCall("select 1 from dual");
			ResultSet res = callableStatement.executeQuery("select 2 from dual");
			PrintColumn(res);
		}
		catch (SQLException e)
		{
			System.out.println(e.getLocalizedMessage());
		}

	}

}
