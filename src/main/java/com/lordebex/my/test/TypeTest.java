/*
 * Prints the runtime class name of a String and of a Boolean array, the second in the JVM's array
 * naming form.
 */
package com.lordebex.my.test;

public class TypeTest {
  public TypeTest() {
  }
  public static void main(String[] args){
      TypeTest tt = new TypeTest();
      tt.PrintType("dfgdf");
      tt.PrintType(new Boolean[]{new Boolean(false)});
    }

    public void PrintType( Object  o )
    {
      System.out.println( o.getClass().getName() );
    }
}
