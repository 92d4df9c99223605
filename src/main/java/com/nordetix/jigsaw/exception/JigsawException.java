package com.nordetix.jigsaw.exception;

/**
 * 拼图异常
 */
public class JigsawException extends Exception {
}
