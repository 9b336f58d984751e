package com.lordebex.my.web;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class WebUtilTest {

	@Test
	public void parametersAndMessages() throws Exception {
		HttpServletRequest request = mock(HttpServletRequest.class);
		// a container decodes UTF-8 bytes as ISO8859-1 unless told otherwise
		when(request.getParameter("name")).thenReturn(new String("张三".getBytes("UTF-8"), "ISO8859-1"));
		when(request.getParameter("empty")).thenReturn("");
		WebUtil util = new WebUtil();
		assertEquals("张三", util.getParameter(request, "name", "none"));
		assertEquals("", util.getParameter(request, "empty", "none"));
		assertEquals("none", util.getParameter(request, "absent", "none"));

		HttpServletResponse response = mock(HttpServletResponse.class);
		StringWriter out = new StringWriter();
		when(response.getWriter()).thenReturn(new PrintWriter(out, true));
		util.showMessage(response, "it's <done>");
		assertEquals("<script language = \"javascript\">window.alert('it\\u0027s \\u003cdone\\u003e');</script>", out.toString());
	}
}
