/*
 * Maps an integer HTTP status code to its reason phrase through one switch and returns "Unknown"
 * for any code it does not list. It keeps no state and throws nothing, so any int is accepted,
 * including zero and negative values.
 */
package com.sap.xscript.http;

public abstract class HttpStatusText
{
  
  public static String forCode(int code)
  {
    String text;
    // Each case assigns text and then breaks. A new case that lacks a break would fall through,
    // and the next case would overwrite its text.
    switch (code)
    {
    // 1xx informational codes; 103 has no case and maps to "Unknown".
    case 100:
    {
      text = "Continue";
      break;
    }
    case 101:
    {
      text = "Switching Protocols";
      break;
    }
    case 102:
    {
      text = "Processing";
      break;
    }
    // 2xx success codes, with a gap between 208 and 226; a code such as 209 returns "Unknown".
    case 200:
    {
      text = "OK";
      break;
    }
    case 201:
    {
      text = "Created";
      break;
    }
    case 202:
    {
      text = "Accepted";
      break;
    }
    case 203:
    {
      text = "Non-Authoritative Information";
      break;
    }
    case 204:
    {
      text = "No Content";
      break;
    }
    case 205:
    {
      text = "Reset Content";
      break;
    }
    case 206:
    {
      text = "Partial Content";
      break;
    }
    case 207:
    {
      text = "Multi-Status";
      break;
    }
    case 208:
    {
      text = "Already Reported";
      break;
    }
    case 226:
    {
      text = "IM Used";
      break;
    }
    // 3xx redirection codes; 306 has no case, so forCode(306) returns "Unknown".
    case 300:
    {
      text = "Multiple Choices";
      break;
    }
    case 301:
    {
      text = "Moved Permanently";
      break;
    }
    case 302:
    {
      text = "Found";
      break;
    }
    case 303:
    {
      text = "See Other";
      break;
    }
    case 304:
    {
      text = "Not Modified";
      break;
    }
    case 305:
    {
      text = "Use Proxy";
      break;
    }
    case 307:
    {
      text = "Temporary Redirect";
      break;
    }
    case 308:
    {
      text = "Permanent Redirect";
      break;
    }
    // 4xx client error codes. Unlisted codes such as 418, 425, 427 or 430 map to "Unknown".
    case 400:
    {
      text = "Bad Request";
      break;
    }
    case 401:
    {
      text = "Unauthorized";
      break;
    }
    case 402:
    {
      text = "Payment Required";
      break;
    }
    case 403:
    {
      text = "Forbidden";
      break;
    }
    case 404:
    {
      text = "Not Found";
      break;
    }
    case 405:
    {
      text = "Method Not Allowed";
      break;
    }
    case 406:
    {
      text = "Not Acceptable";
      break;
    }
    case 407:
    {
      text = "Proxy Authentication Required";
      break;
    }
    case 408:
    {
      text = "Request Timeout";
      break;
    }
    case 409:
    {
      text = "Conflict";
      break;
    }
    case 410:
    {
      text = "Gone";
      break;
    }
    case 411:
    {
      text = "Length Required";
      break;
    }
    case 412:
    {
      text = "Precondition Failed";
      break;
    }
    case 413:
    {
      text = "Payload Too Large";
      break;
    }
    case 414:
    {
      text = "URI Too Long";
      break;
    }
    case 415:
    {
      text = "Unsupported Media Type";
      break;
    }
    case 416:
    {
      text = "Range Not Satisfiable";
      break;
    }
    case 417:
    {
      text = "Expectation Failed";
      break;
    }
    case 421:
    {
      text = "Misdirected Request";
      break;
    }
    case 422:
    {
      text = "Unprocessable Entity";
      break;
    }
    case 423:
    {
      text = "Locked";
      break;
    }
    case 424:
    {
      text = "Failed Dependency";
      break;
    }
    case 426:
    {
      text = "Upgrade Required";
      break;
    }
    case 428:
    {
      text = "Precondition Required";
      break;
    }
    case 429:
    {
      text = "Too Many Requests";
      break;
    }
    case 431:
    {
      text = "Request Header Fields Too Large";
      break;
    }
    case 451:
    {
      text = "Unavailable For Legal Reasons";
      break;
    }
    // 5xx server error codes; 509 has no case and maps to "Unknown".
    case 500:
    {
      text = "Internal Server Error";
      break;
    }
    case 501:
    {
      text = "Not Implemented";
      break;
    }
    case 502:
    {
      text = "Bad Gateway";
      break;
    }
    case 503:
    {
      text = "Service Unavailable";
      break;
    }
    case 504:
    {
      text = "Gateway Timeout";
      break;
    }
    case 505:
    {
      text = "HTTP Version Not Supported";
      break;
    }
    case 506:
    {
      text = "Variant Also Negotiates";
      break;
    }
    case 507:
    {
      text = "Insufficient Storage";
      break;
    }
    case 508:
    {
      text = "Loop Detected";
      break;
    }
    case 510:
    {
      text = "Not Extended";
      break;
    }
    case 511:
    {
      text = "Network Authentication Required";
      break;
    }
    // Covers every unlisted value, for example forCode(299), forCode(0) or forCode(-1), each
    // returning "Unknown".
    default:
    {
      text = "Unknown";
      break;
    }
    } 
    // With a single return after the switch, text is assigned on every path, including the
    // default.
    return text;
  }
  
}
