package com.ibm.rrd.test;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ModelUtilTest {
	
	public ModelUtil testInstance;


	/**
	 * A fresh ModelUtil is created before each test, so no instance state carries over between
	 * tests.
	 */
	@Before
	public void setUp() throws Exception {
		testInstance = new ModelUtil();
	}

	@After
	public void tearDown() throws Exception {
		
	}

	@Test
	public void testGetMethods() {
	}

	@Test
	public void testGetMethods2() {
	}

	@Test
	public void testGetMethods3() {
	}

	@Test
	public void testGetMethods4() {
	}

	@Test
	public void testGetMethods5() {
	}

	@Test
	public void testGetMethods6() {
	}

	@Test
	public void testGetMethods7() {
	}

	@Test
	public void testGetMethods8() {
	}

}
