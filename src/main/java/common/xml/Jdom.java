/*
 * Reads text values out of XML with JDOM and XPath. Two methods parse a file themselves, with
 * external general and parameter entities switched off, and the other two search below an element
 * the caller already holds. JDOM failures, and IO failures when parsing a file, are logged and
 * rethrown as MyException carrying only a fixed message.
 */
package common.xml;

import common.exception.MyException;
import common.log.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Text;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

public class Jdom
{
	/**
	 * @param filename, names
	 * @return Properties
	 */
	public static Properties getElementValue( String filename,ArrayList names) throws MyException
	{
		try
		{
			Properties p = new Properties();
//			获得SAXBuilder实例
			SAXBuilder sb = new SAXBuilder();
//			不解析外部实体
			sb.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			sb.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
//			获取Document实例
			Document doc = sb.build( filename );
//			获得Document的根元素实例
			Element root = doc.getRootElement();
			for( int i = 0;i < names.size();i++)
			{
				// The "//" prefix searches the whole document, and only the first text node of the
				// first match is read; normalizing turns "  a   b " into "a b".
				Text text = ( Text )XPath.selectSingleNode( root,"//" + names.get( i ) + "/text()" );
				String value = "";
				if( text != null)
				{
					value = text.getTextNormalize();
				}				
				// A name listed twice just rewrites the same key, and every entry in names must be
				// a String or this cast fails.
				p.put( ( String )names.get( i ),value );
			}
			return p;
		}catch( JDOMException e )
		{
			Log.error( e );
			// The cause goes only to the log; callers see the generic message.
			throw new MyException( "Get element value error!" );
		}catch( IOException e )
		{
			Log.error( e );
			throw new MyException("Get element value error!");
		}
	}
	/**
	 * @param element,name
	 * @return value
	 */
	public static String getElementValue(Element element , String name)
		throws MyException
	{
		try
		{
			// The leading ".//" keeps the search inside the subtree under element.
			Text text = (Text)XPath.selectSingleNode( element,".//" + name + "/text()" );
			String value = "";
			if( text != null)
			{
				value = text.getTextNormalize();
			}		
			return value;
		}catch( JDOMException e )
		{
			Log.error(e);
			throw new MyException( "Get element value error!" );
		}
	}
	
	/**
	 * @param element, name
	 * @return ArrayList
	 */
	public static ArrayList getElementValues(Element element, String name)
		throws MyException
	{
		try
		{
			ArrayList values = new ArrayList();
			// No match gives an empty list, and an element with mixed content adds one entry per
			// text node.
			List valueList = XPath.selectNodes( element,".//" + name + "/text()" );
			for( int i=0; i < valueList.size(); i++ )
			{
				Text text = (Text)valueList.get( i );
				String value = null;
				if( text != null )
					value = text.getTextNormalize();
				values.add( value );
			}
			return values;
		}catch( JDOMException e )
		{
			Log.error( e );
			throw new MyException( "Get element values error!" );
		}
	}
	/**
	 * @param file,parentName,parentValue,childName
	 * @return String
	 */
	public static String getElementValue(String file,
										 String parentName,
										 String parentValue,
										 String childName)
		throws MyException
	{
		try
		{
			String value = "";
			SAXBuilder sb = new SAXBuilder();
			sb.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			sb.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			Document doc = sb.build( file );
			Element root = doc.getRootElement();
			// parentValue is bound as an XPath variable rather than spliced into the expression
			XPath xpath = XPath.newInstance( "//" + parentName + "[@value=$parentValue]" );
			xpath.setVariable( "parentValue", String.valueOf( parentValue ) );
			// Only the first element in document order whose value attribute matches is used.
			Element parentElement = ( Element )xpath.selectSingleNode( root );
			if( parentElement == null )
			{
				return value;
			}
			// JDOM returns null here when the parent has no direct child of that name, so callers
			// may get null rather than "".
			value = parentElement.getChildText( childName );
			return value;
		}catch( JDOMException e )
		{
			Log.error( e );
			throw new MyException( "Get element value error!" );
		}catch( IOException e )
		{
			Log.error( e );
			throw new MyException("Get element value error!");
		}
	}
	
}
