/*
 * Calls a stored procedure through a CallableStatement built from the connection and procedure
 * name passed to SQLManager. getStatement builds the JDBC call text with one placeholder per
 * element of params and binds each element by its exact class. DBParam elements carry a direction
 * and an SQL type, and they mark output parameters. close first copies output values back into
 * their DBParam objects and only then closes the statement, so the statement has to be executed
 * before close and output values are read from the DBParam objects afterwards.
 */
package com.lordebex.my.db.base;

import com.lordebex.my.db.DBAException;
import com.lordebex.my.db.DBParam;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

public class ProcedureManager extends SQLManager {

    /**
     * Procedure arguments in call order; element i fills placeholder i+1, and the same array
     * receives the output values on close.
     */
    protected Object[] params;

    /**
     * Constructor
     * 
     * @param connection
     * @param pName
     * @param params
     */
    public ProcedureManager(Connection connection, String pName,
            Object[] params) {
        super(connection, pName);
        this.params = params;
    }

    public PreparedStatement getStatement() throws SQLException {
        // The call is prepared once, and later calls return the same statement with the parameters
        // bound at first use; for example, name "p" with two params gives "{call p(?,?) }".
        if (statement == null) {
            if (sql == null || sql.trim().equalsIgnoreCase("")) {
                throw new DBAException("ProcedureName is null or empty!");
            }
            int paramCount = 0;
            if (params != null) {
                paramCount = params.length;
            }
            statement = connection.prepareCall(getProcedureFromat(sql,
                    paramCount, false));
            SetParam((CallableStatement) statement, params, 0);
        }
        return statement;
    }

    protected void handleOutParams() throws SQLException {
        getOutParamValue((CallableStatement) statement, params, 0, 0);
    }

    public void close() throws SQLException {
        // Output values must be read while the statement is still open, so this runs before the
        // statement is closed.
        handleOutParams();
        super.close();
    }

    protected void getOutParamValue(CallableStatement cs, Object[] params,
            int begin, int interval) throws SQLException {
        int paramCount = 0;
        if (params != null) {
            paramCount = params.length;
        }
        // Starting at begin lets leading arguments be skipped, and interval shifts the JDBC index
        // the same way SetParam does, so i=0 with interval 0 reads index 1.
        for (int i = begin; i < paramCount; i++) {
            if (params[i].getClass().getName()
                    .equals("com.lordebex.my.db.DBParam")) {
                DBParam dbp = (DBParam) params[i];
                // An output parameter's value is replaced with what the procedure returned.
                if (dbp.getParamDirection() == DBParam.OUTPUT_PARAM) {
                    dbp.setValue(cs.getObject(i + 1 + interval));
                }
            }
        }
    }

    protected void SetParam(CallableStatement cs, Object[] params, int interval)
            throws SQLException {
        int paramCount = 0;
        if (params != null) {
            paramCount = params.length;
        }
        for (int i = 0; i < paramCount; i++) {
            Object param = params[i];
            // JDBC indexes start at 1, and interval moves past placeholders that come before the
            // arguments, such as a return-value "?"; with interval 1 the first argument goes to
            // index 2.
            int index = i + 1 + interval;
            // A plain null carries no type, so a DBParam with a null value is the way to send SQL
            // NULL.
            if (param == null) {
                throw new DBAException("null is invalid parameter value");
            }
            String paramType = param.getClass().getName();
            // Matching exact class names means a subclass of a listed type falls through to
            // setObject.
            if (paramType.equals("java.lang.Integer")) {
                cs.setInt(index, ((Integer) param).intValue());
            }
            else if (paramType.equals("java.lang.Byte")) {
                cs.setByte(index, ((Byte) param).byteValue());
            }
            else if (paramType.equals("java.lang.Short")) {
                cs.setLong(index, ((Short) param).shortValue());
            }
            else if (paramType.equals("java.lang.Boolean")) {
                cs.setBoolean(index, ((Boolean) param).booleanValue());
            }
            else if (paramType.equals("java.lang.Long")) {
                cs.setLong(index, ((Long) param).longValue());
            }
            else if (paramType.equals("java.lang.String")) {
                cs.setString(index, param.toString());
            }
            else if (paramType.equals("[B")) {
                cs.setBytes(index, (byte[]) param);
            }
            else if (paramType.equals("java.lang.Float")) {
                cs.setFloat(index, ((Float) param).floatValue());
            }
            else if (paramType.equals("java.lang.Double")) {
                cs.setDouble(index, ((Double) param).doubleValue());
            }
            else if (paramType.equals("java.sql.Date")) {
                cs.setDate(index, (Date) param);
            }
            else if (paramType.equals("java.sql.Time")) {
                cs.setTime(index, (Time) param);
            }
            else if (paramType.equals("java.sql.Timestamp")) {
                cs.setTimestamp(index, (Timestamp) param);
            }
            else if (paramType.equals("com.lordebex.my.db.DBParam")) {
                DBParam op = (DBParam) param;
                if (op.getParamDirection() == DBParam.OUTPUT_PARAM) {
                    // An output DBParam is registered with its SQL type; if it also holds a value,
                    // that value is bound too, making it an in/out argument.
                    cs.registerOutParameter(index, op.getSqlType());
                    if (op.getValue() != null) {
                        cs.setObject(index, op.getValue(), op.getSqlType());
                    }
                }
                else {
                    if (op.getValue() != null) {
                        cs.setObject(index, op.getValue(), op.getSqlType());
                    }
                    else {
                        // An input DBParam without a value is sent as SQL NULL of its declared
                        // type.
                        cs.setNull(index, op.getSqlType());
                    }
                }
            }
            else {
                // Any other type is left to the driver's own setObject mapping.
                cs.setObject(index, param);
            }
        }
    }

    /**
     * Builds JDBC escape syntax: 3 params without a return value give "{call name(?,?,?) }",
     * returnValue true gives "{? = call name(?,?,?) }", and zero params leave out the parentheses,
     * giving "{call name }".
     */
    protected String getProcedureFromat(String procedureName, int ParamCount,
            boolean returnValue) {
        StringBuffer sb = new StringBuffer();
        if (returnValue) {
            sb.append("{? = call ");
        }
        else {
            sb.append("{call ");
        }
        sb.append(procedureName);
        for (int i = 0; i < ParamCount; i++) {
            if (i == 0) {
                sb.append("(");
            }
            sb.append("?");
            if (i == ParamCount - 1) {
                sb.append(")");
            }
            else {
                sb.append(",");
            }
        }
        sb.append(" }");
        return sb.toString();
    }

}
