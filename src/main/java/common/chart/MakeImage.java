package common.chart;

import common.exception.MyException;

import java.util.Properties;

/**
 * Produces a chart image from axis values and returns only the file name; the folder is p's
 * "path".
 */
public interface MakeImage {
	/**
	 * 通过参数p, X轴 和 Y轴对应的值,生成图片并存放在p中指定的目录. p 中包含必要的参数 path:图片要存放的目录;
	 * width:图片的宽度; height:图片的高度; title:图片的标题名称; pic_class:画图的类型
	 * 
	 * @param p 参数
	 * @param X X轴的值
	 * @param Y Y轴的值
	 * @return 图片的名字
	 * @throws MyException
	 */
	public String make(Properties p, String[] X, double[] Y) throws MyException;

}
